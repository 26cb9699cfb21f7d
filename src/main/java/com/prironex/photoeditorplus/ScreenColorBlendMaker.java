/*
 * Tints the shared editor image in blendView with a color and a blend mode. The color comes from a
 * picker dialog or from cycling through ImageUtils.colors, and the mode from the multiply, lighten
 * and overlay buttons. As in the other tool screens, reloadBitmap loads
 * ScreenPhotoEditor.sharedBitmap from a layout callback, Back undoes through ChangeManager before
 * leaving, and save runs a ToolSaveTask.
 */
package com.prironex.photoeditorplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.prironex.photoeditor.R;
import com.prironex.photoeditorplus.utility.ImageUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ScreenColorBlendMaker extends Activity {
	ColorBlender blendView;
	private ChangeManager changeManager;
	/**
	 * Starting color for the picker.
	 */
	int pickerColor = Color.WHITE;
	/**
	 * Index into ImageUtils.colors for onRandom; it is incremented before use, so the first press
	 * picks index 1.
	 */
	private int colorIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_color_blender);

		blendView = findViewById(R.id.blendview);

		// The bitmap reaches the view from the layout callback through reloadBitmap, not directly
		// in onCreate.
		blendView.getViewTreeObserver().addOnGlobalLayoutListener(
				new BlendLayoutListener(this));

		changeManager = new ChangeManager(this);
		changeManager.init();

	}

	/**
	 * Saves behind a dialog that cannot be cancelled.
	 */
	public void onSave(View v) {

		ProgressDialog dialog = new ProgressDialog(
				ScreenColorBlendMaker.this);
		dialog.setMessage("Applying Changes...");
		dialog.setCancelable(false);
		new BlendSaveTask(ScreenColorBlendMaker.this, dialog).execute();
	}

	@Override
	public void onBackPressed() {

		// Undoes one step per press while history remains; only then does the activity close.
		if (changeManager.canUndo())
			changeManager.undo();
		else
			super.onBackPressed();
	}

	final void reloadBitmap() {

		if (ScreenPhotoEditor.sharedBitmap != null) {
			blendView.setBitmap1(ScreenPhotoEditor.sharedBitmap);
			blendView.invalidate();
		} else
			finish();

	}

	public void onRandom(View v) {

		colorIndex++;
		// Wraps past the last index: with three colors, presses give 1, 2, 0, 1. The array must
		// not be empty, or index 0 is read from an empty array.
		if (colorIndex > ImageUtils.colors.length - 1) {
			colorIndex = 0;
		}

		// Color.parseColor throws IllegalArgumentException on strings it cannot parse, so every
		// entry must be in a form it accepts.
		blendView.setColor(Color.parseColor(ImageUtils.colors[colorIndex]));
	}

	public void onMultiply(View v) {

		blendView.multiply();
	}

	public void onLighten(View v) {

		blendView.lighten();
	}

	public void onOverlay(View v) {

		blendView.overlay();
	}

	public void onColor(View v) {

		showColorPicker();
	}

	public void showColorPicker() {
		new AmbilWarnaDialog(this, pickerColor,
				new BlendColorPickListener(this)).show();
	}

	static class BlendLayoutListener extends FirstLayoutListener {
		BlendLayoutListener(ScreenColorBlendMaker screen) {
			super(screen.blendView, screen::reloadBitmap);
		}
	}

	static class BlendSaveTask extends ToolSaveTask {
		BlendSaveTask(ScreenColorBlendMaker screen, ProgressDialog dialog) {
			super(screen, dialog);
		}
	}

	/**
	 * onOk records the color for the next picker opening and applies it to the view; onCancel
	 * changes nothing.
	 */
	static class BlendColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
		private final ScreenColorBlendMaker screen;

		BlendColorPickListener(ScreenColorBlendMaker screen) {
			this.screen = screen;
		}

		@Override
		public void onOk(AmbilWarnaDialog dialog, int color) {
			screen.pickerColor = color;
			screen.blendView.setColor(color);
		}

		@Override
		public void onCancel(AmbilWarnaDialog dialog) {
		}
	}
}

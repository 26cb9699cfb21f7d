/*
 * Adds a border to the shared editor image shown in borderView, with brush size, blur radius,
 * corner radius and color under user control. The bitmap comes from the static
 * ScreenPhotoEditor.sharedBitmap and is handed to the view by reloadBitmap, which a
 * FirstLayoutListener calls from the view's global layout callback. Three seek bars forward their
 * progress to view setters through SeekListener subclasses, and a color dialog sets the border
 * color. Back steps through ChangeManager undo before leaving, and save runs a ToolSaveTask behind
 * a progress dialog.
 */
package com.prironex.photoeditorplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Toast;

import com.prironex.photoeditor.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ScreenBorderMaker extends Activity {
	private SeekBar brushSizeSeekBar, blurSeekBar, cornerSeekBar;
	Border_Maker_View borderView;
	/**
	 * Starting color for the picker.
	 */
	int colorValue = Color.WHITE;
	private ChangeManager changeManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_border_maker);

		// finish only schedules the activity's end, so the setup below still runs when there is no
		// shared bitmap.
		if (ScreenPhotoEditor.sharedBitmap == null) {

			Toast.makeText(this, "Unable to load image...", Toast.LENGTH_SHORT)
					.show();
			finish();

		}

		// Undo history that onBackPressed consults before letting the activity close.
		changeManager = new ChangeManager(this);
		changeManager.init();

		brushSizeSeekBar = findViewById(R.id.seekbarBrushSize);
		blurSeekBar = findViewById(R.id.seekbarblur);
		cornerSeekBar = findViewById(R.id.seekbarcorner);

		borderView = findViewById(R.id.blendview);

		// The bitmap is not set here; the listener receives the view and reloadBitmap, and loading
		// happens from the layout callback.
		borderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new BorderLayoutListener(this));

		borderView.invalidate();
		// Each starting progress is set before its listener is attached, so these values do not
		// reach the view's setters.
		brushSizeSeekBar.setProgress(20);
		brushSizeSeekBar
				.setOnSeekBarChangeListener(new BorderBrushSizeListener(this));

		blurSeekBar.setProgress(30);
		blurSeekBar.setOnSeekBarChangeListener(new BorderBlurListener(this));

		cornerSeekBar.setProgress(20);
		cornerSeekBar.setOnSeekBarChangeListener(new BorderCornerListener(this));

		// The view's blur radius is set to 20 directly, apart from the blur bar's starting 30;
		// brush size and corner radius keep the view's own values until their bars move.
		borderView.setblurradius(20);

	}

	public void color(View view) {
		showColorPicker();
	}

	/**
	 * Pushes the shared bitmap into the view and redraws; with no bitmap the activity ends.
	 * BorderLayoutListener passes it as a method reference.
	 */
	final void reloadBitmap() {

		if (ScreenPhotoEditor.sharedBitmap != null) {
			borderView.setBitmap1(ScreenPhotoEditor.sharedBitmap);
			borderView.invalidate();
		} else
			finish();

	}

	/**
	 * corner and feather turn feather mode off and sizeClick turns it on; after any of the three,
	 * only its own bar can be visible. isShown also checks the ancestors, so a bar inside a hidden
	 * parent counts as not shown and is set VISIBLE.
	 */
	public void corner(View view) {
		borderView.setFeatherMode(false);
		if (cornerSeekBar.isShown()) {
			cornerSeekBar.setVisibility(View.GONE);
		} else {

			cornerSeekBar.setVisibility(View.VISIBLE);

		}
		blurSeekBar.setVisibility(View.GONE);
		brushSizeSeekBar.setVisibility(View.GONE);
	}

	public void feather(View view) {
		borderView.setFeatherMode(false);
		if (blurSeekBar.isShown()) {
			blurSeekBar.setVisibility(View.GONE);
		} else {

			blurSeekBar.setVisibility(View.VISIBLE);

		}
		brushSizeSeekBar.setVisibility(View.GONE);
		cornerSeekBar.setVisibility(View.GONE);
	}

	/**
	 * The dialog opens on colorValue, which onOk updates, so it reopens on the last accepted
	 * color.
	 */
	public void showColorPicker() {
		new AmbilWarnaDialog(this, colorValue,
				new BorderColorPickListener(this)).show();
	}

	/**
	 * Saves behind a progress dialog that cannot be cancelled.
	 */
	public void onSave(View v) {

		// The dialog is built unshown and handed with the activity to the task.
		ProgressDialog dialog = new ProgressDialog(ScreenBorderMaker.this);
		dialog.setMessage("Applying Changes...");
		dialog.setCancelable(false);
		new BorderSaveTask(ScreenBorderMaker.this, dialog).execute();
	}

	@Override
	public void onBackPressed() {

		// Each Back press undoes one step while history remains; the activity closes normally only
		// once nothing is left to undo.
		if (changeManager.canUndo())
			changeManager.undo();
		else
			super.onBackPressed();
	}

	public void sizeClick(View view) {
		borderView.setFeatherMode(true);
		if (brushSizeSeekBar.isShown()) {
			brushSizeSeekBar.setVisibility(View.GONE);
		} else {

			brushSizeSeekBar.setVisibility(View.VISIBLE);

		}
		blurSeekBar.setVisibility(View.GONE);
		cornerSeekBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {

		// The view is released before the activity's own teardown.
		borderView.release();
		super.onDestroy();
	}

	static class BorderLayoutListener extends FirstLayoutListener {
		BorderLayoutListener(ScreenBorderMaker screen) {
			super(screen.borderView, screen::reloadBitmap);
		}
	}

	static class BorderSaveTask extends ToolSaveTask {
		BorderSaveTask(ScreenBorderMaker screen, ProgressDialog dialog) {
			super(screen, dialog);
		}
	}

	/**
	 * onOk stores the color both for the next dialog and in the view; onCancel leaves both
	 * unchanged.
	 */
	static class BorderColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
		private final ScreenBorderMaker screen;

		BorderColorPickListener(ScreenBorderMaker screen) {
			this.screen = screen;
		}

		@Override
		public void onOk(AmbilWarnaDialog dialog, int color) {
			screen.colorValue = color;
			screen.borderView.setColor(color);
		}

		@Override
		public void onCancel(AmbilWarnaDialog dialog) {
		}
	}

	/**
	 * screen.borderView is evaluated when the method reference is created, so this and the other
	 * seek listeners must be built after borderView is assigned.
	 */
	static class BorderBrushSizeListener extends SeekListener {
		BorderBrushSizeListener(ScreenBorderMaker screen) {
			super(screen.borderView::setBrushSize);
		}
	}

	static class BorderBlurListener extends SeekListener {
		BorderBlurListener(ScreenBorderMaker screen) {
			super(screen.borderView::setblurradius);
		}
	}

	static class BorderCornerListener extends SeekListener {
		BorderCornerListener(ScreenBorderMaker screen) {
			super(screen.borderView::setCornerRadius);
		}
	}
}

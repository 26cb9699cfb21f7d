/*
 * Adjusts the shared editor image in recolorView, in one of two modes picked by the boolean
 * "color" intent extra. With true the view enters hue mode, the hue bar shows and the brightness
 * group is hidden; otherwise the brightness group shows and the hue bar is hidden. Each of the
 * four seek bars forwards its progress to a RecolorView setter through a SeekListener subclass.
 * Loading from ScreenPhotoEditor.sharedBitmap, undo on Back and the save task follow the same
 * pattern as the other tool screens.
 */
package com.prironex.photoeditorplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prironex.photoeditor.R;

public class ScreenHue extends Activity {
	private SeekBar brightnessSeekBar, saturationSeekBar, contrastSeekBar, hueSeekBar;
	RecolorView recolorView;
	/**
	 * Starting progress values only; no listener writes back to them.
	 */
	int hueValue = 50, contrastValue = 0, brightnessValue = 0, saturationValue = 0;
	private boolean colorMode;
	private ChangeManager changeManager;
	private LinearLayout brightnessLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_photo_recolor);
		changeManager = new ChangeManager(this);
		changeManager.init();

		// A missing extra reads as false, which selects brightness mode.
		colorMode = (getIntent().getBooleanExtra("color", false));
		brightnessLayout = this
				.findViewById(R.id.layout_brightness);
		hueSeekBar = findViewById(R.id.seekbarhue);
		contrastSeekBar = findViewById(R.id.seekbarcontrast);
		brightnessSeekBar = findViewById(R.id.seekbarbrightness);
		saturationSeekBar = findViewById(R.id.seekbarsaturation);

		recolorView = findViewById(R.id.blendview);

		// The bitmap is loaded from the layout callback through reloadBitmap.
		recolorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HueLayoutListener(this));

		if (colorMode) {
			recolorView.enableHueMode();
			hueSeekBar.setVisibility(View.VISIBLE);
			brightnessLayout.setVisibility(View.GONE);
		} else {
			hueSeekBar.setVisibility(View.GONE);
			brightnessLayout.setVisibility(View.VISIBLE);
		}

		// Progress is set before each listener is attached, so these starting values are not
		// passed to the view setters.
		hueSeekBar.setProgress(hueValue);
		hueSeekBar.setOnSeekBarChangeListener(new HueSeekListener(this));

		brightnessSeekBar.setProgress(brightnessValue);
		brightnessSeekBar.setOnSeekBarChangeListener(new HueBrightnessListener(
				this));

		contrastSeekBar.setProgress(contrastValue);
		contrastSeekBar.setOnSeekBarChangeListener(new HueContrastListener(
				this));
		saturationSeekBar.setProgress(saturationValue);
		saturationSeekBar
				.setOnSeekBarChangeListener(new HueSaturationListener(this));

	}

	/**
	 * Saves behind a dialog that cannot be cancelled.
	 */
	public void onSave(View v) {

		ProgressDialog dialog = new ProgressDialog(ScreenHue.this);
		dialog.setMessage("Applying Changes...");
		dialog.setCancelable(false);
		new HueSaveTask(ScreenHue.this, dialog).execute();
	}

	@Override
	public void onBackPressed() {

		// Undoes one step per press while history remains; only then does the activity close.
		if (changeManager.canUndo())
			changeManager.undo();
		else
			super.onBackPressed();
	}

	/**
	 * Pushes the shared bitmap into the view and redraws, or ends the activity when there is none.
	 */
	final void reloadBitmap() {

		if (ScreenPhotoEditor.sharedBitmap != null) {
			recolorView.setBitmap1(ScreenPhotoEditor.sharedBitmap);
			recolorView.invalidate();
		} else
			finish();

	}

	/**
	 * Toggles the hue bar in either mode and leaves the brightness group as it is.
	 */
	public void blurClick(View view) {
		if (hueSeekBar.isShown()) {
			hueSeekBar.setVisibility(View.GONE);
		} else {

			hueSeekBar.setVisibility(View.VISIBLE);

		}
	}

	static class HueLayoutListener extends FirstLayoutListener {
		HueLayoutListener(ScreenHue screen) {
			super(screen.recolorView, screen::reloadBitmap);
		}
	}

	static class HueSaveTask extends ToolSaveTask {
		HueSaveTask(ScreenHue screen, ProgressDialog dialog) {
			super(screen, dialog);
		}
	}

	/**
	 * screen.recolorView is read when the method reference is created, so these listeners must be
	 * built after recolorView is assigned.
	 */
	static class HueSeekListener extends SeekListener {
		HueSeekListener(ScreenHue screen) {
			super(screen.recolorView::setHue);
		}
	}

	static class HueBrightnessListener extends SeekListener {
		HueBrightnessListener(ScreenHue screen) {
			super(screen.recolorView::setBrightness);
		}
	}

	static class HueContrastListener extends SeekListener {
		HueContrastListener(ScreenHue screen) {
			super(screen.recolorView::setContrast);
		}
	}

	static class HueSaturationListener extends SeekListener {
		HueSaturationListener(ScreenHue screen) {
			super(screen.recolorView::setSaturation);
		}
	}
}

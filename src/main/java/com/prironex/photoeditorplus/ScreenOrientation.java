/*
 * Flips the shared editor image in orientationView horizontally or vertically from two buttons.
 * reloadBitmap loads ScreenPhotoEditor.sharedBitmap from a layout callback. Back undoes through
 * ChangeManager before leaving, and save runs a ToolSaveTask behind a progress dialog.
 */
package com.prironex.photoeditorplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.prironex.photoeditor.R;

public class ScreenOrientation extends Activity {
	Orientation_View orientationView;
	private ChangeManager changeManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_orientation);
		orientationView = findViewById(R.id.blendview);

		// The bitmap is set from the layout callback through reloadBitmap, not here.
		orientationView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OrientationLayoutListener(this));

		changeManager = new ChangeManager(this);
		changeManager.init();

	}

	/**
	 * Saves behind a dialog that cannot be cancelled.
	 */
	public void onSave(View v) {

		ProgressDialog dialog = new ProgressDialog(ScreenOrientation.this);
		dialog.setMessage("Applying Changes...");
		dialog.setCancelable(false);
		new OrientationSaveTask(ScreenOrientation.this, dialog).execute();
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
	 * Hands the shared bitmap to the view and redraws, or ends the activity when there is none.
	 */
	final void reloadBitmap() {

		if (ScreenPhotoEditor.sharedBitmap != null) {
			orientationView.setBitmap1(ScreenPhotoEditor.sharedBitmap);
			orientationView.invalidate();
		} else
			finish();

	}

	public void onHorizontal(View view) {

		orientationView.flipHorizontal();
	}

	public void onVirtical(View view) {

		orientationView.flipVertical();
	}

	static class OrientationLayoutListener extends FirstLayoutListener {
		OrientationLayoutListener(ScreenOrientation screen) {
			super(screen.orientationView, screen::reloadBitmap);
		}
	}

	static class OrientationSaveTask extends ToolSaveTask {
		OrientationSaveTask(ScreenOrientation screen, ProgressDialog dialog) {
			super(screen, dialog);
		}
	}
}

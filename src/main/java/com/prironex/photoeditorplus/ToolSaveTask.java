/*
 * Save task: it shows the dialog, computes the blendview's result() in the background, then stores
 * that result in ImageUtils.tempBitmap, closes the dialog and finishes the screen with RESULT_OK.
 */
package com.prironex.photoeditorplus;

import android.app.*;
import android.graphics.*;
import android.os.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.utility.*;

public class ToolSaveTask extends AsyncTask<Void, Void, Bitmap> {
	private final Activity screen;
	private final ProgressDialog dialog;

	public ToolSaveTask(Activity screen, ProgressDialog dialog) {
		this.screen = screen;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ((EditorView) screen.findViewById(R.id.blendview)).result();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// The bitmap leaves only through this static field, because the result carries no Intent
		// data.
		ImageUtils.tempBitmap = result;
		dialog.dismiss();
		screen.setResult(Activity.RESULT_OK);
		screen.finish();
	}
}

package com.prironex.photoeditorplus;

import android.app.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.prironex.photoeditor.*;

/**
 * Base of the crop, text, blur, filter and bokeh screens: one EditorView at R.id.blendview, saved
 * with the shared save task. Back leaves without applying.
 */
public class ToolScreen extends Activity {
	protected EditorView editorView;

	protected final void show(int layout, Bitmap photo) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		editorView = (EditorView) findViewById(R.id.blendview);
		if (photo != null)
			editorView.setBitmap1(photo);
		else {
			Toast.makeText(this, "Unable to load image...", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	public void onSave(View v) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Applying Changes...");
		dialog.setCancelable(false);
		new ToolSaveTask(this, dialog).execute();
	}
}

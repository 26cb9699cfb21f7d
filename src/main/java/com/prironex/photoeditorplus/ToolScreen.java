/*
 * Shared tool activity: onCreate shows the layout and loads photo() into the blendview, or shows a
 * toast and quits when there is none; onSave runs ToolSaveTask to hand back the result.
 */
package com.prironex.photoeditorplus;

import android.app.*;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.prironex.photoeditor.*;

/**
 * Base of the crop, text, blur, filter and bokeh screens.
 */
public class ToolScreen extends Activity {
	private final int layout;
	protected EditorView editorView;

	protected ToolScreen(int layout) {
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android refuses a window feature requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		editorView = findViewById(R.id.blendview);
		Bitmap photo = photo();
		if (photo != null)
			editorView.setBitmap1(photo);
		else {
			Toast.makeText(this, "Unable to load image...", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * By default the tool takes the bitmap shared from the editor; subclasses override this to
	 * load the photo elsewhere.
	 */
	protected Bitmap photo() {
		return ScreenPhotoEditor.sharedBitmap;
	}

	public void onSave(View v) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Applying Changes...");
		dialog.setCancelable(false);
		new ToolSaveTask(this, dialog).execute();
	}
}

/*
 * Text view: with no input attached it draws red strokes with the inherited brush; with an input,
 * a tap stamps the typed text at the touched point.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;
import android.widget.*;

public class TextOnPhotoView extends EditorView {
	EditText input;

	public TextOnPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		brush.setColor(Color.RED);
		brush.setStrokeWidth(8);
		brush.setTextSize(48);
	}

	@Override
	void touch(int action, float x, float y) {
		if (input == null)
			super.touch(action, x, y);
		else if (action == MotionEvent.ACTION_DOWN && input.length() > 0) {
			Bitmap written = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(written).drawText(input.getText().toString(), x, y, brush);
			setBitmap1(written);
		}
	}
}

/*
 * Bokeh view: a tap blurs the whole photo, then paints back a sharp disc of the original around
 * the tapped point; moves and lifts do nothing.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;

import com.prironex.photoeditorplus.utility.*;

public class BokehView extends EditorView {

	public BokehView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void touch(int action, float x, float y) {
		if (action != MotionEvent.ACTION_DOWN)
			return;
		Bitmap bokeh = ImageUtils.blur(bitmap);
		// photoPaint shades with the still unblurred bitmap, so the disc shows the original; on a
		// 200x160 photo the radius is 40.
		new Canvas(bokeh).drawCircle(x, y, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f,
				photoPaint());
		setBitmap1(bokeh);
	}
}

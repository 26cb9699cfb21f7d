/*
 * Mirror view: each flip rebuilds the bitmap through a negative scale and keeps the result as an
 * undo step.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;

public class Orientation_View extends EditorView {

	public Orientation_View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void flipHorizontal() {
		flip(-1, 1);
	}

	public void flipVertical() {
		flip(1, -1);
	}

	private void flip(float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY);
		// createBitmap moves the mirrored image back into bounds; a horizontal then a vertical
		// flip takes pixel 0,0 of a 200x160 photo to 199,159.
		setBitmap1(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				false));
	}
}

/*
 * Crop view: a drag marks a rectangle in photo pixels, the preview draws the whole photo with that
 * outline, and result() cuts the marked part out.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;

public class CropView extends EditorView {
	private final RectF marked = new RectF();
	private final Paint outline = new Paint();

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		outline.setStyle(Paint.Style.STROKE);
	}

	@Override
	void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN)
			marked.set(x, y, x, y);
		else {
			marked.right = x;
			marked.bottom = y;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		canvas.concat(fit());
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawRect(marked, outline);
	}

	@Override
	Bitmap result() {
		RectF sorted = new RectF(marked);
		sorted.sort();
		Rect crop = new Rect();
		sorted.round(crop);
		// An untouched mark (0,0,0,0), or one wholly off the photo, does not intersect, so the
		// whole photo is kept; a drag from 10,10 to 50,40 gives 40x30.
		if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()))
			return bitmap;
		return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
	}
}

/*
 * Base editor view: holds the bitmap, draws result() scaled by fit(), maps touches back to bitmap
 * pixels for touch(), and sends each replacement through setBitmap1 so that an attached
 * ChangeManager can undo it. Subclasses override touch() to edit and result() to give a preview
 * that Save returns unchanged.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;

/**
 * Shows a bitmap fitted and centred; the base of every tool view.
 */
public class EditorView extends View {
	Bitmap bitmap;
	ChangeManager changeManager;
	// When set, drags paint with it.
	Paint brush;
	private float lastX, lastY;

	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap1(Bitmap bitmap) {
		// A bitmap set before any ChangeManager is attached is not recorded.
		if (this.bitmap != null && changeManager != null)
			changeManager.keep(this.bitmap);
		this.bitmap = bitmap;
		invalidate();
	}

	Bitmap result() {
		return bitmap;
	}

	Matrix fit() {
		Matrix matrix = new Matrix();
		// CENTER keeps the aspect ratio: a 200x160 photo in a 400x400 view is scaled by 2 and
		// moved down by 40.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		return matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(result(), fit(), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without a bitmap also avoids fit(), which needs one; returning true asks
		// for the rest of the gesture.
		if (bitmap == null)
			return false;
		Matrix inverse = new Matrix();
		fit().invert(inverse);
		float[] point = { event.getX(), event.getY() };
		inverse.mapPoints(point);
		touch(event.getAction(), point[0], point[1]);
		invalidate();
		return true;
	}

	void touch(int action, float x, float y) {
		if (brush == null)
			return;
		if (action == MotionEvent.ACTION_DOWN)
			setBitmap1(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		else
			new Canvas(bitmap).drawLine(lastX, lastY, x, y, brush);
		lastX = x;
		lastY = y;
	}

	Paint photoPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		return paint;
	}

	public void release() {
		bitmap = null;
	}
}

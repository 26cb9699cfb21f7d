/*
 * Border view: result() rebuilds the framed photo on every draw by filling a new bitmap with the
 * frame colour and drawing the photo over it as a rounded rectangle inset by the blur radius, so
 * the setters only store values and redraw. In feather mode the inherited brush paints soft
 * strokes of the frame colour into the photo itself.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;

public class Border_Maker_View extends EditorView {
	private final Paint feather = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;
	private float blurRadius, cornerRadius;

	public Border_Maker_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		feather.setStrokeCap(Paint.Cap.ROUND);
		setColor(Color.WHITE);
		setBrushSize(20);
	}

	public void setColor(int color) {
		this.color = color;
		feather.setColor(color);
		invalidate();
	}

	public void setBrushSize(int size) {
		feather.setStrokeWidth(size);
		// Strokes are softened by half the width plus one, so size 20 blurs by 11; unlike the
		// other setters, this one does not redraw.
		feather.setMaskFilter(new BlurMaskFilter(size / 2f + 1, BlurMaskFilter.Blur.NORMAL));
	}

	public void setblurradius(int radius) {
		blurRadius = radius;
		invalidate();
	}

	public void setCornerRadius(int radius) {
		cornerRadius = radius;
		invalidate();
	}

	public void setFeatherMode(boolean on) {
		brush = on ? feather : null;
	}

	@Override
	Bitmap result() {
		Bitmap framed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(framed);
		canvas.drawColor(color);
		Paint photo = photoPaint();
		if (blurRadius > 0)
			photo.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
		// The shader keeps the photo at its own pixel positions, so the inset trims its edges
		// rather than shrinking it: radius 10 on 200x160 keeps 10,10 to 190,150.
		canvas.drawRoundRect(new RectF(blurRadius, blurRadius, framed.getWidth() - blurRadius,
				framed.getHeight() - blurRadius), cornerRadius, cornerRadius, photo);
		return framed;
	}
}

/*
 * Colour blend view: each blend copies the photo, paints the chosen colour over it with a
 * PorterDuff mode and keeps the copy as one undo step.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;

public class ColorBlender extends EditorView {
	private int color = Color.WHITE;

	public ColorBlender(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void multiply() {
		blend(PorterDuff.Mode.MULTIPLY);
	}

	public void lighten() {
		blend(PorterDuff.Mode.LIGHTEN);
	}

	public void overlay() {
		blend(PorterDuff.Mode.OVERLAY);
	}

	private void blend(PorterDuff.Mode mode) {
		Bitmap blended = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// MULTIPLY scales each channel by the colour's: grey 0x40 under 0x4080C0 gives about
		// 0x102030.
		new Canvas(blended).drawColor(color, mode);
		setBitmap1(blended);
	}
}

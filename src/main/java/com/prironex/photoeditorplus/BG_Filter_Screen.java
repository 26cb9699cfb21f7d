/*
 * Filter tool: each button builds a ColorMatrix, and apply() runs it over the current bitmap and
 * replaces that bitmap through setBitmap1, so presses stack and each one can be undone.
 */
package com.prironex.photoeditorplus;

import android.graphics.*;
import android.view.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.utility.*;

public class BG_Filter_Screen extends ToolScreen {

	public BG_Filter_Screen() {
		super(R.layout.screen_filter);
	}

	public void onGray(View view) {
		ColorMatrix gray = new ColorMatrix();
		gray.setSaturation(0);
		apply(gray);
	}

	public void onSepia(View view) {
		apply(new ColorMatrix(new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0,
				0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0 }));
	}

	public void onInvert(View view) {
		// Each colour channel becomes 255 minus itself and alpha is kept, so 0x64 (100) turns into
		// 0x9B (155).
		apply(new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255,
				0, 0, 0, 1, 0 }));
	}

	private void apply(ColorMatrix matrix) {
		editorView.setBitmap1(ImageUtils.filter(editorView.bitmap, matrix));
	}
}

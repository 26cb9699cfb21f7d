/*
 * Recolour view: result() composes one ColorMatrix on every draw and applies it to a new bitmap.
 * The matrix is a hue rotation, followed, unless hue mode is on, by contrast with brightness and
 * then saturation. The setters only store values and redraw, so the source bitmap never changes.
 */
package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;

import com.prironex.photoeditorplus.utility.*;

public class RecolorView extends EditorView {
	private int hue = 50, brightness, contrast, saturation;
	private boolean hueMode;

	public RecolorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableHueMode() {
		hueMode = true;
	}

	public void setHue(int hue) {
		this.hue = hue;
		invalidate();
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
		invalidate();
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
		invalidate();
	}

	public void setSaturation(int saturation) {
		this.saturation = saturation;
		invalidate();
	}

	@Override
	Bitmap result() {
		// Turns the colours about the grey axis, 3.6 degrees a step.
		double angle = Math.toRadians((hue - 50) * 3.6);
		// Hue 50 gives c of 1 and s and a of 0, the identity; hue 83 turns 118.8 degrees and takes
		// (255,0,0) to about (3,255,0).
		float c = (float) Math.cos(angle), s = (float) (Math.sin(angle) / Math.sqrt(3)),
				a = (1 - c) / 3;
		ColorMatrix matrix = new ColorMatrix(new float[] { c + a, a - s, a + s, 0, 0, a + s, c + a,
				a - s, 0, 0, a - s, a + s, c + a, 0, 0, 0, 0, 0, 1, 0 });
		if (!hueMode) {
			// Contrast scales about 128. Brightness 40 adds 51.2 while contrast 40 takes away
			// 128*0.4, also 51.2, so 128 becomes 179.2.
			float scale = 1 + contrast / 100f, offset = brightness * 1.28f + 128 * (1 - scale);
			matrix.postConcat(new ColorMatrix(new float[] { scale, 0, 0, 0, offset, 0, scale, 0, 0,
					offset, 0, 0, scale, 0, offset, 0, 0, 0, 1, 0 }));
			ColorMatrix saturated = new ColorMatrix();
			// At saturation 40 each channel moves 1.4 times as far from luminance; with the
			// settings above, 0x806040 ends at about 0xC28346.
			saturated.setSaturation(1 + saturation / 100f);
			matrix.postConcat(saturated);
		}
		return ImageUtils.filter(bitmap, matrix);
	}
}

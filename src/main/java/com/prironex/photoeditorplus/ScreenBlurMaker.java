/*
 * Blur screen: each press replaces the photo with a blurred copy, so repeated presses blur further
 * and each can be undone.
 */
package com.prironex.photoeditorplus;

import android.view.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.utility.*;

public class ScreenBlurMaker extends ToolScreen {

	public ScreenBlurMaker() {
		super(R.layout.screen_blur);
	}

	public void onBlur(View view) {
		editorView.setBitmap1(ImageUtils.blur(editorView.bitmap));
	}
}

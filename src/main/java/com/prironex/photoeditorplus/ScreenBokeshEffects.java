package com.prironex.photoeditorplus;

import android.os.*;

import com.prironex.photoeditor.*;

/**
 * A tap on the photo keeps a round area around it sharp and blurs the rest (BokehView).
 */
public class ScreenBokeshEffects extends ToolScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.screen_bokeh, ScreenPhotoEditor.sharedBitmap);
	}
}

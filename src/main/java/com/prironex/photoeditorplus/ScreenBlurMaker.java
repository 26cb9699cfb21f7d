package com.prironex.photoeditorplus;

import android.os.*;
import android.view.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.utility.*;

public class ScreenBlurMaker extends ToolScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.screen_blur, ScreenPhotoEditor.sharedBitmap);
	}

	public void onBlur(View view) {
		editorView.setBitmap1(ImageUtils.blur(editorView.bitmap));
	}
}

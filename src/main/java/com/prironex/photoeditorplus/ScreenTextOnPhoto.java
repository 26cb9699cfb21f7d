/*
 * Text screen: the boolean "text" extra chooses between typing text onto the photo and drawing
 * freehand.
 */
package com.prironex.photoeditorplus;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.prironex.photoeditor.*;

public class ScreenTextOnPhoto extends ToolScreen {

	public ScreenTextOnPhoto() {
		super(R.layout.screen_text_on_photo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText input = findViewById(R.id.input);
		// With the extra set, the input goes to the view so that taps write text, and blendview
		// must be a TextOnPhotoView; without it, the input is hidden.
		if (getIntent().getBooleanExtra("text", false))
			((TextOnPhotoView) editorView).input = input;
		else
			input.setVisibility(View.GONE);
	}
}

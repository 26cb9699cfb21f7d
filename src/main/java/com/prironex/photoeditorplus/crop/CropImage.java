package com.prironex.photoeditorplus.crop;

import android.os.*;
import android.util.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.*;
import com.prironex.photoeditorplus.utility.*;

/**
 * Crops the file at "image-path", fitted to the screen when "scale" is true.
 */
public class CropImage extends ToolScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics screen = getResources().getDisplayMetrics();
		boolean scale = getIntent().getBooleanExtra("scale", false);
		show(R.layout.screen_crop, ImageUtils.decode(getIntent().getStringExtra("image-path"),
				scale ? screen.widthPixels : Integer.MAX_VALUE,
				scale ? screen.heightPixels : Integer.MAX_VALUE));
	}
}

/*
 * Crop screen that loads its photo from the "image-path" extra, decoded no larger than the
 * display.
 */
package com.prironex.photoeditorplus.crop;

import android.graphics.*;
import android.util.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.*;
import com.prironex.photoeditorplus.utility.*;

public class CropImage extends ToolScreen {

	public CropImage() {
		super(R.layout.screen_crop);
	}

	@Override
	protected Bitmap photo() {
		DisplayMetrics screen = getResources().getDisplayMetrics();
		// An undecodable path gives null, so ToolScreen shows the toast and finishes.
		return ImageUtils.decode(getIntent().getStringExtra("image-path"), screen.widthPixels,
				screen.heightPixels);
	}
}

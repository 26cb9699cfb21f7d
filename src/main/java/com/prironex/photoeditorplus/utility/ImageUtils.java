/*
 * Static bitmap helpers: path lookup, downsampled decoding, a cheap blur, colour-matrix filtering,
 * and shared fields for passing a bitmap and preset colours between screens.
 */
package com.prironex.photoeditorplus.utility;

import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.provider.*;

import com.prironex.photoeditor.*;

import java.io.*;

public class ImageUtils {
	/**
	 * ToolSaveTask sets this field to a tool's output; nothing here clears it.
	 */
	public static Bitmap tempBitmap;
	public static final String[] colors = { "#FF8080", "#80FF80", "#8080FF", "#FFFF80", "#FF80FF" };

	public static String getRealPath(Context context, Uri uri) {
		// Non-content URIs are taken as file paths; content URIs are looked up through their DATA
		// column, giving null when no row comes back.
		if (!"content".equals(uri.getScheme()))
			return uri.getPath();
		try (Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public static void releaseBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	// Downsampled to fit; null when the file cannot be decoded.
	public static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// The sample size doubles until the image fits: 4000x3000 into 1080x1920 stops at 4,
		// giving 1000x750. An undecodable file leaves the bounds at -1, so the loop is skipped and
		// the second decode returns null.
		while (options.outWidth / options.inSampleSize > width
				|| options.outHeight / options.inSampleSize > height)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static File albumDir(Context context) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.app_name));
	}

	public static Bitmap blur(Bitmap bitmap) {
		// Shrinking to a quarter and scaling back with filtering smears detail; the +1 keeps tiny
		// images at least one pixel wide, and 200x160 passes through 51x41.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4 + 1,
				bitmap.getHeight() / 4 + 1, true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	public static Bitmap filter(Bitmap bitmap, ColorMatrix matrix) {
		Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// The source is only drawn from, so every call returns a fresh bitmap.
		new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
		return filtered;
	}
}

/*
 * Album screen: shows the images in the app's album folder as a thumbnail grid; if the folder is
 * missing, the grid is empty.
 */
package com.prironex.photoeditorplus.imagelist;

import android.app.*;
import android.os.*;

import com.prironex.photoeditorplus.gallery.*;
import com.prironex.photoeditorplus.utility.*;

public class PhotoGridScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ThumbAdapter(this, ImageUtils.albumDir(this)).show(this);
	}
}

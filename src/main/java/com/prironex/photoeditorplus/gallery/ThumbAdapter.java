/*
 * Adapter of image paths, gathered by walking folders recursively and shown as a three-column grid
 * of thumbnails up to 200 pixels.
 */
package com.prironex.photoeditorplus.gallery;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.prironex.photoeditorplus.utility.*;

import java.io.*;

public class ThumbAdapter extends ArrayAdapter<String> {

	public ThumbAdapter(Activity screen, File... folders) {
		super(screen, 0);
		for (File folder : folders)
			collect(folder);
	}

	private void collect(File file) {
		// listFiles is null for plain files and for absent or unreadable folders, so only names
		// ending in .jpg, .jpeg or .png, in any case, are added.
		File[] files = file.listFiles();
		if (files != null)
			for (File child : files)
				collect(child);
		else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)"))
			add(file.getPath());
	}

	public GridView show(Activity screen) {
		GridView grid = new GridView(screen);
		grid.setNumColumns(3);
		grid.setAdapter(this);
		screen.setContentView(grid);
		return grid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call decodes the file again and ignores convertView, so scrolling back re-reads
		// files.
		ImageView thumb = new ImageView(getContext());
		thumb.setImageBitmap(ImageUtils.decode(getItem(position), 200, 200));
		return thumb;
	}
}

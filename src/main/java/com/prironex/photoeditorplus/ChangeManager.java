/*
 * Undo stack for one editor view: init() hooks it to the blendview, whose setBitmap1 then pushes
 * every replaced bitmap, and undo() pops the newest one back.
 */
package com.prironex.photoeditorplus;

import android.app.*;
import android.graphics.*;

import com.prironex.photoeditor.*;

import java.util.*;

public class ChangeManager {
	private final Activity activity;
	private final ArrayDeque<Bitmap> kept = new ArrayDeque<>();
	private EditorView view;

	public ChangeManager(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		view = activity.findViewById(R.id.blendview);
		view.changeManager = this;
	}

	void keep(Bitmap bitmap) {
		kept.push(bitmap);
	}

	public boolean canUndo() {
		return !kept.isEmpty();
	}

	public void undo() {
		// The bitmap is set directly, not through setBitmap1, so a restore is not pushed again;
		// pop throws on an empty stack, so check canUndo first.
		view.bitmap = kept.pop();
		view.invalidate();
		if (activity instanceof ScreenPhotoEditor)
			ScreenPhotoEditor.sharedBitmap = view.bitmap;
	}
}

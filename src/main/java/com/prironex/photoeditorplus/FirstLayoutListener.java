/*
 * Layout listener that removes itself and then runs the given reload.
 */
package com.prironex.photoeditorplus;

import android.view.*;

/**
 * Reloads the photo on the first layout only, so later layouts keep the changes.
 */
public class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View view;
	private final Runnable reload;

	FirstLayoutListener(View view, Runnable reload) {
		this.view = view;
		this.reload = reload;
	}

	@Override
	public void onGlobalLayout() {
		// It is removed before it runs, so a layout caused by the reload cannot start it again.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		reload.run();
	}
}

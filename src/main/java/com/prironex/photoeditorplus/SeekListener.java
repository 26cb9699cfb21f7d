/*
 * Seek bar listener that passes every progress value to a single setter.
 */
package com.prironex.photoeditorplus;

import android.widget.*;

import java.util.function.*;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
	private final IntConsumer setter;

	SeekListener(IntConsumer setter) {
		this.setter = setter;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so progress set from code also reaches the setter.
		setter.accept(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

/*
 * Bokeh screen: it supplies only its layout to ToolScreen, which loads and saves the photo.
 */
package com.prironex.photoeditorplus;

import com.prironex.photoeditor.*;

public class ScreenBokeshEffects extends ToolScreen {

	public ScreenBokeshEffects() {
		super(R.layout.screen_bokeh);
	}
}

package com.prironex.photoeditorplus;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;

import com.prironex.photoeditorplus.utility.*;

public class BokehView extends EditorView {

	public BokehView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void touch(int action, float x, float y) {
		if (action != MotionEvent.ACTION_DOWN)
			return;
		Bitmap bokeh = ImageUtils.blur(bitmap).copy(Bitmap.Config.ARGB_8888, true);
		Paint sharp = new Paint(Paint.ANTI_ALIAS_FLAG);
		sharp.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(bokeh).drawCircle(x, y, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f,
				sharp);
		setBitmap1(bokeh);
	}
}

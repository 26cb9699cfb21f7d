/*
 * Photo picker: lists every JPEG and PNG under the public Pictures and DCIM folders in a grid; a
 * tap returns that file's path to the caller and closes the screen.
 */
package com.prironex.photoeditorplus.gallery;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

public class PickerScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ThumbAdapter(this,
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).show(this)
				.setOnItemClickListener(new PickListener(this));
	}

	static class PickListener implements AdapterView.OnItemClickListener {
		private final PickerScreen screen;

		PickListener(PickerScreen screen) {
			this.screen = screen;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent data = new Intent();
			// The path goes back as a one-element String array under "pathlist", together with
			// RESULT_OK.
			data.putExtra("pathlist", new String[] { (String) parent.getItemAtPosition(position) });
			screen.setResult(RESULT_OK, data);
			screen.finish();
		}
	}
}

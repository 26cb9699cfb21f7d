/*
 * Menu screen that loads a banner ad and offers routes into the editor. The editor route opens
 * PickerScreen for a single image and, on a result, starts ScreenPhotoEditor with the first
 * returned path as its intent data. The album button opens PhotoGridScreen, and more opens a store
 * search. A request code of 1 instead opens pendingFilePath, if set, after asking the media
 * scanner to index it.
 */
package com.prironex.photoeditorplus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.prironex.photoeditor.R;
import com.prironex.photoeditorplus.gallery.PickerScreen;
import com.prironex.photoeditorplus.imagelist.PhotoGridScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ScreenMenu extends Activity {
	String pendingFilePath;
	/**
	 * Request code for the picker.
	 */
	private final int pickRequestCode = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_menu);

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void onEditor(View v) {
		Intent intent = new Intent(ScreenMenu.this, PickerScreen.class);
		// Asks the picker for a single selection.
		intent.putExtra("isMultipleMode", false);
		startActivityForResult(intent, pickRequestCode);

	}

	public void onAlbum(View view) {
		Intent intent = new Intent(ScreenMenu.this,
				PhotoGridScreen.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		// A final int field with a constant initializer is a compile-time constant, so it can
		// serve as a case label.
		case pickRequestCode:

			if (resultCode == RESULT_OK && data != null) {

				// The picker returns its paths under "pathlist"; only the first entry is used,
				// parsed as given into the editor's data URI.
				String[] selectedFiles = data
						.getStringArrayExtra("pathlist");

				Uri uri = Uri.parse(selectedFiles[0]);
				Intent imageEdit = new Intent(ScreenMenu.this,
						ScreenPhotoEditor.class);
				imageEdit.setData(uri);
				startActivity(imageEdit);
			}
			break;
		// This branch ignores resultCode and data; openPendingFile does nothing while
		// pendingFilePath is null.
		case 1:
			openPendingFile();
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The path is cleared after opening, so a later result with the same code does not reopen it.
	 */
	private void openPendingFile() {
		if (pendingFilePath != null) {
			scanAndOpenFile();
			pendingFilePath = null;
		}
	}

	/**
	 * Broadcasts a media scan for the file, then opens the editor on the same file URI.
	 */
	private void scanAndOpenFile() {
		Intent scanFileIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(pendingFilePath));
		scanFileIntent.setData(uri);
		sendBroadcast(scanFileIntent);
		/* Open the file in the editor */
		Intent imageEdit = new Intent(ScreenMenu.this,
				ScreenPhotoEditor.class);
		imageEdit.setData(uri);
		startActivity(imageEdit);

	}

	/**
	 * Starting the store intent can throw when nothing handles the URI; the catch turns that into
	 * a toast.
	 */
	public void more(View view) {
		try {
			Intent marketIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:ExamplePublisher"));
			startActivity(marketIntent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}

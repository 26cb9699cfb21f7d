/*
 * Main editor holding the working image in the static sharedBitmap, which every tool screen reads.
 * onCreate decodes the image from the intent's URI on a background task, bounded by the display
 * size. Each tool starts for result under editRequestCode; on RESULT_OK the edited image, passed
 * back through the static ImageUtils.tempBitmap, becomes the new sharedBitmap. Saving writes
 * sharedBitmap as a JPEG in the album directory, requests a media scan, shows the outcome and
 * loads an interstitial ad. Back undoes through ChangeManager and, once nothing is left, asks
 * before exiting.
 */
package com.prironex.photoeditorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.prironex.photoeditor.R;
import com.prironex.photoeditorplus.crop.CropImage;
import com.prironex.photoeditorplus.utility.ImageUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenPhotoEditor extends Activity {
	EditorView editorView;
	/**
	 * Set by ImageLoadTask and by accepted tool results, read by the tool screens' reloadBitmap,
	 * and released in onDestroy.
	 */
	public static Bitmap sharedBitmap;
	int screenWidth, screenHeight;
	private String imagePath;
	ChangeManager changeManager;
	private final int editRequestCode = 1001;
	private final int resultRequestCode = 1002;
	/**
	 * Created in onCreate; requestAd loads it after each save.
	 */
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_photo_editor_plus);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_add_id));

		editorView = findViewById(R.id.blendview);

		// Display size that ImageLoadTask passes to ImageUtils.decode as its bounds.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		Uri uri = getIntent().getData();
		// Without a URI nothing is decoded and sharedBitmap keeps its current value.
		if (uri != null) {
			imagePath = ImageUtils.getRealPath(this, uri);
			loadImageAsync(imagePath);
		}

		changeManager = new ChangeManager(this);
		changeManager.init();

	}

	/**
	 * Only loads the ad; nothing here shows it.
	 */
	final void requestAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case editRequestCode:

			// Tool results come back through ImageUtils.tempBitmap rather than the intent; a
			// canceled result or a null bitmap leaves the current image in place.
			if (resultCode == RESULT_OK && ImageUtils.tempBitmap != null) {

				sharedBitmap=ImageUtils.tempBitmap;
				editorView.setBitmap1(ImageUtils.tempBitmap);
				editorView.invalidate();

			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onSave(View view) {
		ProgressDialog dialog = new ProgressDialog(ScreenPhotoEditor.this);
		dialog.setMessage("Saving Progress...");
		dialog.setCancelable(false);
		new PhotoSaveTask(ScreenPhotoEditor.this, dialog).execute();
	}

	private void loadImageAsync(String imagePath) {
		new ImageLoadTask(ScreenPhotoEditor.this).execute(imagePath);
	}

	@Override
	protected void onDestroy() {
		// The shared bitmap is released before the view and the activity are torn down.
		ImageUtils.releaseBitmap(sharedBitmap);
		editorView.release();
		super.onDestroy();
	}

	private void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Saving Alert !!!");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage("Do you really want to Exit ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new ExitConfirmListener(this))
				.setNegativeButton("No", new ExitCancelListener(this));

		AlertDialog alert = builder.create();
		// Calling setCancelable(true) on the built dialog overrides the builder's false, so Back
		// dismisses it.
		alert.setCancelable(true);
		alert.show();
	}

	@Override
	public void onBackPressed() {

		// Undoes one step when possible, else asks before exiting.
		if (changeManager.canUndo())
			changeManager.undo();
		else
			confirmExit();
	}

	public void cropClick(View v) {

		// Crop receives the file path from the intent rather than the current bitmap, along with a
		// scale flag.
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imagePath);
		intent.putExtra("scale", true);
		startActivityForResult(intent, editRequestCode);

	}

	public void orientationClick(View v) {

		// Every tool uses editRequestCode, so the single case in onActivityResult handles all
		// their results.
		Intent intent = new Intent(this, ScreenOrientation.class);
		intent.putExtra("color", true);
		startActivityForResult(intent, editRequestCode);

	}

	public void coloreffectsClick(View v) {

		Intent intent = new Intent(this, ScreenColorBlendMaker.class);
		intent.putExtra("color", true);
		startActivityForResult(intent, editRequestCode);

	}

	public void drawonphotoClick(View v) {

		Intent intent = new Intent(this, ScreenTextOnPhoto.class);
		intent.putExtra("text", false);
		startActivityForResult(intent, editRequestCode);

	}

	public void vintageClick(View v) {

	}

	public void frameClick(View v) {

	}

	public void textClick(View v) {

		// ScreenTextOnPhoto is opened with "text" true here and false from drawonphotoClick.
		Intent intent = new Intent(this, ScreenTextOnPhoto.class);
		intent.putExtra("text", true);
		startActivityForResult(intent, editRequestCode);

	}

	public void borderClick(View v) {

		Intent intent = new Intent(this, ScreenBorderMaker.class);
		intent.putExtra("color", true);
		startActivityForResult(intent, editRequestCode);

	}

	public void colortuneClick(View view) {

		// Of the tool screens shown, only ScreenHue reads "color": true here gives hue mode and
		// false from brightnessClick gives brightness mode.
		Intent intent = new Intent(this, ScreenHue.class);
		intent.putExtra("color", true);
		startActivityForResult(intent, editRequestCode);

	}

	public void brightnessClick(View view) {

		Intent intent = new Intent(this, ScreenHue.class);
		intent.putExtra("color", false);
		startActivityForResult(intent, editRequestCode);

	}

	public void blurClick(View view) {

		Intent intent = new Intent(this, ScreenBlurMaker.class);
		intent.putExtra("color", false);
		startActivityForResult(intent, editRequestCode);

	}

	public void filterClick(View view) {

		Intent intent = new Intent(this, BG_Filter_Screen.class);
		intent.putExtra("color", false);
		startActivityForResult(intent, editRequestCode);

	}

	public void bokeshClick(View view) {

		Intent intent = new Intent(this, ScreenBokeshEffects.class);
		intent.putExtra("color", false);
		startActivityForResult(intent, editRequestCode);

	}

	/**
	 * Decodes off the main thread; onPostExecute runs on the main thread, where the bitmap is
	 * stored and shown.
	 */
	static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
		private final ScreenPhotoEditor screen;

		ImageLoadTask(ScreenPhotoEditor screen) {
			this.screen = screen;
		}

		@Override
		protected Bitmap doInBackground(String... paths) {
			// Only the first path is used, decoded within the display width and height taken in
			// onCreate.
			return ImageUtils.decode(paths[0], screen.screenWidth, screen.screenHeight);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// On a null decode the user gets a toast and sharedBitmap keeps its old value.
			if (bitmap == null)
				Toast.makeText(screen, "Unable to load image...", Toast.LENGTH_SHORT).show();
			else {
				sharedBitmap = bitmap;
				screen.editorView.setBitmap1(bitmap);
			}
		}
	}

	static class PhotoSaveTask extends AsyncTask<Void, Void, String> {
		private final ScreenPhotoEditor screen;
		private final ProgressDialog dialog;

		PhotoSaveTask(ScreenPhotoEditor screen, ProgressDialog dialog) {
			this.screen = screen;
			this.dialog = dialog;
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		/**
		 * Returns the message that onPostExecute shows; with no bitmap, nothing is written.
		 */
		@Override
		protected String doInBackground(Void... params) {
			if (sharedBitmap == null)
				return "Nothing to save";
			// Named after the current time in milliseconds with a .jpg suffix.
			File file = new File(ImageUtils.albumDir(screen), System.currentTimeMillis() + ".jpg");
			// The mkdirs result is ignored; if the directory is missing the stream constructor
			// throws FileNotFoundException, an IOException, which yields the failure message.
			file.getParentFile().mkdirs();
			// try-with-resources closes the stream whether or not compress succeeds.
			try (FileOutputStream out = new FileOutputStream(file)) {
				sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			} catch (IOException e) {
				return "Unable to save image...";
			}
			// The media scan is requested only after a successful write, so the new file can be
			// indexed.
			screen.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return "Saved to " + file.getPath();
		}

		@Override
		protected void onPostExecute(String message) {
			// Runs whatever the outcome: the dialog closes, the message shows and an ad load
			// starts.
			dialog.dismiss();
			Toast.makeText(screen, message, Toast.LENGTH_LONG).show();
			screen.requestAd();
		}
	}

	static class ExitConfirmListener implements DialogInterface.OnClickListener {
		private final ScreenPhotoEditor screen;

		ExitConfirmListener(ScreenPhotoEditor screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Yes closes the editor; its onDestroy then releases the shared bitmap.
			screen.finish();
		}
	}

	static class ExitCancelListener implements DialogInterface.OnClickListener {

		ExitCancelListener(ScreenPhotoEditor screen) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// No just cancels the dialog and leaves the editor open.
			dialog.cancel();
		}
	}
}

package com.prironex.photoeditorplus;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.prironex.photoeditor.*;
import com.prironex.photoeditorplus.utility.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;
import java.util.function.*;

/**
 * Each job through the app's own screens, joined as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private ScreenPhotoEditor editor;
	private Intent request;

	@Before
	public void runTasksInLine() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	// The start, which the README runs.
	@Test
	public void launcherOpensMenu() throws Exception {
		assertEquals(ScreenMenu.class, open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.prironex.photoeditor")).getClass());
	}

	@Test
	public void moreAppsOpensStoreOrToasts() {
		ScreenMenu menu = Robolectric.setupActivity(ScreenMenu.class);
		click(menu, "More Apps");
		assertEquals("market", shadowOf(menu).getNextStartedActivity().getScheme());
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.more(null);
		assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedPhotoOpensInEditor() throws Exception {
		write(dotted());
		ScreenMenu menu = Robolectric.setupActivity(ScreenMenu.class);
		menu.onEditor(null);
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		Activity picker = open(pick);
		grid(picker).performItemClick(null, 0, 0);
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertTrue(dotted().sameAs(shown(open(shadowOf(menu).getNextStartedActivity()))));
	}

	@Test
	public void saveWritesPhotoIntoAlbum() throws Exception {
		edit(null);
		ScreenPhotoEditor.sharedBitmap = null;
		click(editor, "Save");
		assertFalse(ImageUtils.albumDir(editor).exists());
		ScreenPhotoEditor.sharedBitmap = dotted();
		click(editor, "Save");
		ScreenMenu menu = Robolectric.setupActivity(ScreenMenu.class);
		menu.onAlbum(null);
		assertTrue(grid(open(shadowOf(menu).getNextStartedActivity())).getItemAtPosition(0).toString()
				.endsWith(".jpg"));
	}

	@Test
	public void unreadableFileToasts() throws Exception {
		edit(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/none.jpg");
		assertEquals("Unable to load image...", ShadowToast.getTextOfLatestToast());
	}

	// Flip, and the editor's taking of a tool's result: back restores the photo before it.
	@Test
	public void flipResultReplacesPhotoUntilBack() throws Exception {
		ScreenOrientation flip = tool(dotted(), e -> e.orientationClick(null));
		Bitmap before = ScreenPhotoEditor.sharedBitmap;
		flip.onHorizontal(null);
		flip.onVirtical(null);
		assertEquals(BLUE, shown(flip).getPixel(199, 159));
		flip.onBackPressed();
		assertEquals(BLUE, save(flip).getPixel(199, 0));
		editor.onBackPressed();
		assertEquals(before, shown(editor));
		assertEquals(before, ScreenPhotoEditor.sharedBitmap);
		ok();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void blendMixesPickedAndPresetColours() throws Exception {
		ScreenColorBlendMaker blend = tool(photo(0xFF404040), e -> e.coloreffectsClick(null));
		blend.pickerColor = 0xFF4080C0;
		blend.onColor(null);
		ok();
		blend.onMultiply(null);
		near(0xFF102030, blend);
		blend.onBackPressed();
		blend.onOverlay(null);
		near(0xFF204060, blend);
		for (int preset : new int[] { 1, 2, 3, 4, 0 }) {
			blend.onBackPressed();
			blend.onRandom(null);
			blend.onLighten(null);
			near(parseColor(ImageUtils.colors[preset]), blend);
		}
		assertTrue(shown(blend).sameAs(save(blend)));
	}

	@Test
	public void hueBarTurnsHue() throws Exception {
		ScreenHue hue = tool(photo(RED), e -> e.colortuneClick(null));
		assertEquals(View.GONE, hue.findViewById(R.id.layout_brightness).getVisibility());
		bar(hue, R.id.seekbarhue, 83);
		near(GREEN, hue);
		near(GREEN, save(hue).getPixel(2, 2));
	}

	@Test
	public void brightnessContrastAndSaturationChangePixels() throws Exception {
		ScreenHue hue = tool(photo(0xFF806040), e -> e.brightnessClick(null));
		assertEquals(View.GONE, hue.findViewById(R.id.seekbarhue).getVisibility());
		bar(hue, R.id.seekbarbrightness, 40);
		near(0xFFB39373, hue);
		bar(hue, R.id.seekbarcontrast, 40);
		near(0xFFB3865A, hue);
		bar(hue, R.id.seekbarsaturation, 40);
		near(0xFFC28346, save(hue).getPixel(2, 2));
	}

	@Test
	public void borderFramesRoundsAndFeathers() throws Exception {
		ScreenBorderMaker border = tool(photo(RED), e -> e.borderClick(null));
		border.colorValue = BLUE;
		border.color(null);
		ok();
		near(BLUE, border);
		assertEquals(RED, shown(border).getPixel(100, 80));
		bar(border, R.id.seekbarblur, 0);
		bar(border, R.id.seekbarcorner, 60);
		near(BLUE, border);
		border.sizeClick(null);
		touch(border, 60, 80, 140, 80);
		assertNotEquals(RED, shown(border).getPixel(100, 80));
		border.onBackPressed();
		assertEquals(RED, save(border).getPixel(100, 80));
	}

	@Test
	public void cropKeepsMarkedPartOrWholePhoto() throws Exception {
		ToolScreen crop = tool(photo(RED), e -> e.cropClick(null));
		touch(crop, 10, 10, 30, 20, 50, 40);
		assertEquals(30, save(crop).getHeight());
		assertEquals(160, save(tool(e -> e.cropClick(null))).getHeight());
		edit(null);
		assertTrue(tool(e -> e.cropClick(null)).isFinishing());
		assertEquals("Unable to load image...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapWritesTypedTextOnly() throws Exception {
		ToolScreen text = tool(photo(BLUE), e -> e.textClick(null));
		touch(text, 20, 100);
		assertTrue(shown(text).sameAs(photo(BLUE)));
		((EditText) text.findViewById(R.id.input)).setText("Hello");
		touch(text, 20, 100);
		assertFalse(shown(text).sameAs(photo(BLUE)));
	}

	@Test
	public void dragDrawsLine() throws Exception {
		ToolScreen draw = tool(photo(BLUE), e -> e.drawonphotoClick(null));
		assertEquals(View.GONE, draw.findViewById(R.id.input).getVisibility());
		touch(draw, 20, 80, 100, 80, 180, 80);
		assertEquals(RED, save(draw).getPixel(140, 80));
	}

	@Test
	public void blurSpreadsDot() throws Exception {
		ScreenBlurMaker blur = tool(dotted(), e -> e.blurClick(null));
		click(blur, "Blur");
		assertNotEquals(RED, save(blur).getPixel(101, 80));
	}

	@Test
	public void filtersRecolour() throws Exception {
		BG_Filter_Screen filter = tool(photo(0xFF643214), e -> e.filterClick(null));
		filter.onInvert(null);
		near(0xFF9BCDEB, filter);
		filter.onInvert(null);
		filter.onSepia(null);
		near(0xFF524939, filter);
		filter.onGray(null);
		int gray = save(filter).getPixel(0, 0);
		assertEquals(red(gray), green(gray));
		assertEquals(green(gray), blue(gray));
	}

	@Test
	public void bokehKeepsTappedPointSharp() throws Exception {
		ToolScreen bokeh = tool(dotted(), e -> e.bokeshClick(null));
		touch(bokeh, 100, 80);
		Bitmap result = save(bokeh);
		assertEquals(BLUE, result.getPixel(100, 80));
		assertNotEquals(BLUE, result.getPixel(0, 0));
	}

	private static Bitmap photo(int color) {
		Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		return photo;
	}

	// Red, with blue dots at the corner and in the middle.
	private static Bitmap dotted() {
		Bitmap photo = photo(RED);
		photo.setPixel(0, 0, BLUE);
		photo.setPixel(100, 80, BLUE);
		return photo;
	}

	private static String write(Bitmap photo) throws Exception {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		T screen = (T) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		idle();
		return screen;
	}

	private void edit(String path) throws Exception {
		editor = open(new Intent(RuntimeEnvironment.getApplication(), ScreenPhotoEditor.class)
				.setData(path == null ? null : Uri.parse(path)));
	}

	private <T extends Activity> T tool(Bitmap photo, Consumer<ScreenPhotoEditor> click) throws Exception {
		edit(write(photo));
		return tool(click);
	}

	// Opens the tool screen that an editor handler starts.
	private <T extends Activity> T tool(Consumer<ScreenPhotoEditor> click) throws Exception {
		click.accept(editor);
		request = shadowOf(editor).getNextStartedActivityForResult().intent;
		return open(request);
	}

	// Presses Save and hands the tool's result back to the editor, which shows it.
	private Bitmap save(Activity tool) {
		click(tool, "Save");
		shadowOf(editor).receiveResult(request, shadowOf(tool).getResultCode(), null);
		return shown(editor);
	}

	private static void click(Activity screen, String button) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	// Clicks OK or Yes of the dialog on show.
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		idle();
	}

	private static Bitmap shown(Activity screen) {
		return ((EditorView) screen.findViewById(R.id.blendview)).result();
	}

	private static void bar(Activity screen, int id, int progress) {
		((SeekBar) screen.findViewById(id)).setProgress(progress);
	}

	// A drag through the points, given in photo pixels.
	private static void touch(Activity screen, float... points) {
		EditorView view = (EditorView) screen.findViewById(R.id.blendview);
		view.fit().mapPoints(points);
		for (int i = 0; i < points.length; i += 2)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
	}

	// The pixel near the corner of the screen's photo, to within 3 a channel.
	private static void near(int expected, Activity screen) {
		near(expected, shown(screen).getPixel(2, 2));
	}

	private static void near(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
	}

	private static AdapterView<?> grid(Activity screen) {
		return (AdapterView<?>) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

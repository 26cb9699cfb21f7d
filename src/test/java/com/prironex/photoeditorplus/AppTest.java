/*
 * Robolectric tests that drive the app screen by screen. A photo is written to DCIM, opened in the
 * editor, and a tool button starts a tool activity for the test to act on; save() then clicks Save
 * and feeds the tool's result code back to the editor. AsyncTasks run inline and idle() drains the
 * main looper, so each step finishes before its assertion. The editor and request fields carry
 * state from tool() to save(), so save() needs a tool() call first.
 */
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
import org.robolectric.util.*;

import java.io.*;
import java.util.*;
import java.util.function.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private ScreenPhotoEditor editor;
	private Intent request;

	@Before
	public void runTasksInLine() {
		// AsyncTask work runs on the calling thread, so ToolSaveTask completes within the Save
		// click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	// The start, which the README runs.
	@Test
	public void launcherOpensMenu() {
		assertEquals(ScreenMenu.class, open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.prironex.photoeditor")).getClass());
	}

	@Test
	public void moreAppsOpensStoreOrToasts() {
		ScreenMenu menu = Robolectric.setupActivity(ScreenMenu.class);
		click(menu, "More Apps");
		assertEquals("market", shadowOf(menu).getNextStartedActivity().getScheme());
		// checkActivities(true) makes any start of an intent with no matching activity fail, so
		// the second try must fall back to the toast.
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.more(null);
		assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedPhotoOpensInEditorAndSavesToAlbum() {
		// PNG is lossless, so the editor must show exactly the pixels written.
		write(dotted());
		ScreenMenu menu = Robolectric.setupActivity(ScreenMenu.class);
		menu.onEditor(null);
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		Activity picker = open(pick);
		grid(picker).performItemClick(null, 0, 0);
		// The picker's result is delivered by hand, because Robolectric does not route it between
		// activities.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		editor = open(shadowOf(menu).getNextStartedActivity());
		assertTrue(dotted().sameAs(shown(editor)));
		click(editor, "Save");
		menu.onAlbum(null);
		assertEquals(1, grid(open(shadowOf(menu).getNextStartedActivity())).getCount());
	}

	@Test
	public void unreadableFileToastsAndLeavesNothingToSave() {
		// Cleared so that no bitmap left over from an earlier test can be shown.
		ScreenPhotoEditor.sharedBitmap = null;
		edit(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/none.jpg");
		assertEquals("Unable to load image...", ShadowToast.getTextOfLatestToast());
		click(editor, "Save");
		// Nothing was loaded, so Save must not even create the album folder.
		assertFalse(ImageUtils.albumDir(editor).exists());
		// A tool opened from that editor must also give up at once, with the same toast.
		assertTrue(tool(e -> e.cropClick(null)).isFinishing());
		assertEquals("Unable to load image...", ShadowToast.getTextOfLatestToast());
	}

	// Flip; back undoes it, then asks to exit.
	@Test
	public void flipResultReplacesPhotoUntilBack() {
		ScreenOrientation flip = tool(dotted(), e -> e.orientationClick(null));
		Bitmap before = ScreenPhotoEditor.sharedBitmap;
		flip.onHorizontal(null);
		flip.onVirtical(null);
		// Horizontal then vertical moves the blue pixel from 0,0 to 199,159.
		assertEquals(BLUE, save(flip).getPixel(199, 159));
		editor.onBackPressed();
		// The first back must restore the bitmap held before the tool opened, with no dialog; only
		// the second back asks, and OK finishes the editor.
		assertEquals(before, ScreenPhotoEditor.sharedBitmap);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		editor.onBackPressed();
		ok();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void blendMixesPickedAndPresetColours() {
		ScreenColorBlendMaker blend = tool(photo(0xFF404040), e -> e.coloreffectsClick(null));
		blend.pickerColor = 0xFF4080C0;
		blend.onColor(null);
		ok();
		blend.onMultiply(null);
		// Multiply: 0x40 times 0x40, 0x80 and 0xC0, each divided by 255, gives about 0x10, 0x20
		// and 0x30.
		near(0xFF102030, shown(blend));
		// Each back is expected to undo the last blend, so lighten works on grey 0x40 again; every
		// preset is at least 0x80 in each channel, so the preset itself shows. Presets are
		// expected in list order, starting at index 1 and wrapping to 0.
		for (int preset : new int[] { 1, 2, 3, 4, 0 }) {
			blend.onBackPressed();
			blend.onRandom(null);
			blend.onLighten(null);
			near(parseColor(ImageUtils.colors[preset]), shown(blend));
		}
		assertTrue(shown(blend).sameAs(save(blend)));
	}

	@Test
	public void hueAndBrightnessBarsRecolour() {
		ScreenHue hue = tool(photo(RED), e -> e.colortuneClick(null));
		// Progress 83 should turn pure red into roughly pure green.
		bar(hue, R.id.seekbarhue, 83);
		near(GREEN, save(hue));
		hue = tool(photo(0xFF806040), e -> e.brightnessClick(null));
		bar(hue, R.id.seekbarbrightness, 40);
		bar(hue, R.id.seekbarcontrast, 40);
		bar(hue, R.id.seekbarsaturation, 40);
		near(0xFFC28346, save(hue));
	}

	@Test
	public void borderFramesRoundsAndFeathers() {
		ScreenBorderMaker border = tool(photo(RED), e -> e.borderClick(null));
		border.colorValue = BLUE;
		border.color(null);
		ok();
		near(BLUE, shown(border));
		border.sizeClick(null);
		// The drag must mark the photo at its middle, and back must undo that stroke before
		// saving.
		touch(border, 60, 80, 140, 80);
		assertNotEquals(RED, shown(border).getPixel(100, 80));
		border.onBackPressed();
		assertEquals(RED, save(border).getPixel(100, 80));
	}

	@Test
	public void cropKeepsMarkedPartOrWholePhoto() {
		ToolScreen crop = tool(photo(RED), e -> e.cropClick(null));
		touch(crop, 10, 10, 50, 40);
		// Dragging from 10,10 to 50,40 keeps 30 rows; a crop screen opened again with no drag must
		// keep all 160.
		assertEquals(30, save(crop).getHeight());
		assertEquals(160, save(tool(e -> e.cropClick(null))).getHeight());
	}

	@Test
	public void tapWritesTypedTextAndDragDraws() {
		ToolScreen text = tool(photo(BLUE), e -> e.textClick(null));
		// With the input empty, a tap must change nothing; once the input holds text, the same tap
		// must write.
		touch(text, 20, 100);
		assertTrue(shown(text).sameAs(photo(BLUE)));
		((EditText) text.findViewById(R.id.input)).setText("Hello");
		touch(text, 20, 100);
		assertFalse(shown(text).sameAs(photo(BLUE)));
		ToolScreen draw = tool(e -> e.drawonphotoClick(null));
		// A drag on the drawing tool must leave the brush's red along y 80.
		touch(draw, 20, 80, 180, 80);
		assertEquals(RED, save(draw).getPixel(100, 80));
	}

	@Test
	public void blurSpreadsDotAndBokehKeepsTappedPoint() {
		ScreenBlurMaker blur = tool(dotted(), e -> e.blurClick(null));
		click(blur, "Blur");
		// The blur must spread the single blue pixel into its neighbour.
		assertNotEquals(RED, save(blur).getPixel(101, 80));
		ToolScreen bokeh = tool(dotted(), e -> e.bokeshClick(null));
		touch(bokeh, 100, 80);
		Bitmap result = save(bokeh);
		// Inside the tapped disc the sharp blue stays; 0,0 lies about 128 away, outside the radius
		// of 40, so its blue is blurred away.
		assertEquals(BLUE, result.getPixel(100, 80));
		assertNotEquals(BLUE, result.getPixel(0, 0));
	}

	@Test
	public void filtersRecolour() {
		BG_Filter_Screen filter = tool(photo(0xFF643214), e -> e.filterClick(null));
		filter.onInvert(null);
		// Invert: 0x64, 0x32 and 0x14 become 255 minus each, that is 0x9B, 0xCD and 0xEB.
		near(0xFF9BCDEB, shown(filter));
		filter.onGray(null);
		int gray = save(filter).getPixel(0, 0);
		assertEquals(red(gray), green(gray));
		assertEquals(green(gray), blue(gray));
	}

	private static Bitmap photo(int color) {
		Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		return photo;
	}

	private static Bitmap dotted() {
		Bitmap photo = photo(RED);
		photo.setPixel(0, 0, BLUE);
		// Blue at a corner and at the centre of a red photo, so flips, blurs and discs can be
		// traced.
		photo.setPixel(100, 80, BLUE);
		return photo;
	}

	private static String write(Bitmap photo) {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file.getPath();
	}

	private static <T extends Activity> T open(Intent intent) {
		// Builds the activity named by the intent's component and takes it through create to
		// resume with that intent.
		T screen = Robolectric.buildActivity((Class<T>) ReflectionHelpers.loadClass(
				AppTest.class.getClassLoader(), intent.getComponent().getClassName()), intent).setup().get();
		idle();
		return screen;
	}

	private void edit(String path) {
		editor = open(new Intent(RuntimeEnvironment.getApplication(), ScreenPhotoEditor.class)
				.setData(path == null ? null : Uri.parse(path)));
	}

	private <T extends Activity> T tool(Bitmap photo, Consumer<ScreenPhotoEditor> click) {
		edit(write(photo));
		return tool(click);
	}

	private <T extends Activity> T tool(Consumer<ScreenPhotoEditor> click) {
		click.accept(editor);
		// Kept in request so that save() answers the same intent.
		request = shadowOf(editor).getNextStartedActivityForResult().intent;
		return open(request);
	}

	private Bitmap save(Activity tool) {
		click(tool, "Save");
		// The result code is handed to the editor by hand, with no data.
		shadowOf(editor).receiveResult(request, shadowOf(tool).getResultCode(), null);
		return shown(editor);
	}

	private static void click(Activity screen, String button) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches case-insensitive containment, so the first view whose text
		// contains the label is clicked; if none matches, this throws.
		found.get(0).performClick();
		idle();
	}

	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		idle();
	}

	private static Bitmap shown(Activity screen) {
		// result() gives what Save would hand back, so the preview can be checked without saving.
		return ((EditorView) screen.findViewById(R.id.blendview)).result();
	}

	private static void bar(Activity screen, int id, int progress) {
		((SeekBar) screen.findViewById(id)).setProgress(progress);
	}

	private static void touch(Activity screen, float... points) {
		EditorView view = screen.findViewById(R.id.blendview);
		// Points are given in photo pixels and mapped to view pixels by fit(), which onTouchEvent
		// then undoes.
		view.fit().mapPoints(points);
		// The first point is sent as a touch-down and the rest as moves; no lift is ever sent.
		for (int i = 0; i < points.length; i += 2)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
	}

	// The pixel near the corner, to within 3 a channel.
	private static void near(int expected, Bitmap photo) {
		int actual = photo.getPixel(2, 2);
		// Shifts 0, 8 and 16 compare blue, green and red; alpha is not checked.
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

/*
 * Robolectric tests that drive the app's screens and the input method end to end on local feed
 * files, checking grid counts, started intents, toasts and stored preferences. Before each test,
 * every feed URL is pointed back at the local files. Some tests then swap one URL for a local HTTP
 * server that holds its reply until release is counted down, so the feed arrives while the screen
 * is already running. Helpers poll the main looper for async results, read the next started
 * activity and tap adapter items.
 */
package com.brarelia.my.grilfriend.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PickerShadow.class)
public class AppTest {

	/**
	 * Resolved once against the test's working directory, so paths stored in preferences can be
	 * compared with it exactly.
	 */
	static final String PHOTO = new File("stubs/feeds/icon.png").getAbsolutePath();

	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		static boolean shown;

		@Implementation
		protected void showInputMethodPicker() {
			shown = true;
		}
	}

	@Before
	public void setUp() {
		// Tests assign Global feed URLs, so this resets them before each test and no change
		// carries over.
		StartApp.useStubFeeds();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("back_position", Context.MODE_PRIVATE);
	}

	/**
	 * Latch of the most recent slowFeed server; a test counts it down to let that server answer.
	 */
	static CountDownLatch release;

	// a feed server on this machine that stalls until released, then answers with the file
	static String slowFeed(final String file) throws Exception {
		// Port 0 asks the system for any free port, which is read back to build the returned URL.
		final ServerSocket server = new ServerSocket(0);
		final CountDownLatch latch = release = new CountDownLatch(1);
		new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads request header lines until the blank line that ends them.
					while (!request.readLine().isEmpty()) {
					}
					// If nothing releases the latch within five seconds, the reply has an empty
					// body.
					String body = latch.await(5, TimeUnit.SECONDS) ? new String(Files.readAllBytes(Paths.get(file))) : "";
					// An HTTP/1.0 reply with no Content-Length, so the client reads the body until
					// the socket closes at the end of the try block.
					s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + body).getBytes());
					server.close();
				} catch (Exception e) {
				}
			}
		}.start();
		return "http://localhost:" + server.getLocalPort() + "/";
	}

	/**
	 * Polls up to 250 times at 20 ms intervals, about five seconds in all, and runs pending
	 * main-looper tasks each time so posted results land. On timeout it returns quietly and leaves
	 * the caller's assertion to fail.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Feeds load off the main thread, so this waits for the adapter to be attached before
	 * returning the item count.
	 */
	static int count(View view) throws InterruptedException {
		final AdapterView<?> list = (AdapterView<?>) view;
		await(() -> list.getAdapter() != null);
		return list.getCount();
	}

	static int count(Activity a, int id) throws InterruptedException {
		return count(a.findViewById(id));
	}

	/**
	 * Clicks the item at position, also passing position as the id, so the listener fires without
	 * a child view.
	 */
	static void tap(Activity a, int id, int position) {
		((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, position);
	}

	/**
	 * Clears the active network, so code that checks connectivity sees none.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void startScreenListsItsFeedOpensATappedLinkAndStartsTheMenu() throws Exception {
		// The activity is set up before release is counted down, so the grid fills only after the
		// screen is running.
		Global.TicktostartURL = slowFeed("stubs/feeds/ticktostart.xml");
		TicktoStartActivity start = Robolectric.setupActivity(TicktoStartActivity.class);
		release.countDown();
		// Three apps are expected from ticktostart.xml, and position 1 should open that app's
		// market link.
		assertEquals(3, count(start, R.id.gridView1));
		tap(start, R.id.gridView1, 1);
		assertEquals("market://details?id=com.example.romanticwallpapers", next(start).getDataString());
		start.findViewById(R.id.btntaptostart).performClick();
		assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
	}

	@Test
	public void startScreenShowsAnEmptyListWhenTheFeedIsMissingOrOffline() throws Exception {
		// A missing file and a file that is not XML both give an empty grid; offline, gridView1 is
		// not found at all.
		Global.TicktostartURL = "file:stubs/feeds/missing.xml";
		assertEquals(0, count(Robolectric.setupActivity(TicktoStartActivity.class), R.id.gridView1));
		Global.TicktostartURL = "file:stubs/feeds/icon.png";
		assertEquals(0, count(Robolectric.setupActivity(TicktoStartActivity.class), R.id.gridView1));
		offline();
		assertNull(Robolectric.setupActivity(TicktoStartActivity.class).findViewById(R.id.gridView1));
	}

	@Test
	public void backLeadsToTheExitScreenWhoseYesAndNoWork() throws Exception {
		TicktoStartActivity start = Robolectric.setupActivity(TicktoStartActivity.class);
		// Back on the start screen finishes it and starts ExitActivity, and that intent is
		// replayed to build the exit screen.
		start.onBackPressed();
		assertTrue(start.isFinishing());
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next(start)).setup().get();
		assertEquals(2, count(exit, R.id.gridView1));
		exit.findViewById(R.id.btnno).performClick();
		assertEquals(TicktoStartActivity.class.getName(), next(exit).getComponent().getClassName());
		assertTrue(exit.isFinishing());
		// A fresh exit screen for Yes, which must finish without starting anything.
		exit = Robolectric.setupActivity(ExitActivity.class);
		exit.findViewById(R.id.btnyes).performClick();
		assertTrue(exit.isFinishing());
		assertNull(next(exit));
	}

	@Test
	public void iconStripShowsTheHorizontalFeedAndOpensAConfirmedLink() throws Exception {
		Global.HoriZontal_URL = slowFeed("stubs/feeds/horizontalads.xml");
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		release.countDown();
		final LinearLayout strip = (LinearLayout) menu.findViewById(R.id.adView);
		// Waits for all three icons and for the first icon's bitmap, which arrives from
		// ImageLoader's worker threads.
		await(() -> strip.getChildCount() == 3 && ((ImageView) strip.getChildAt(0)).getDrawable() != null);
		assertEquals(3, strip.getChildCount());
		assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
		// Each tap opens a confirm dialog, and its positive button is pressed before idling the
		// looper.
		strip.getChildAt(0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.example.lovequotes", next(menu).getDataString());
		// The confirmed link of the third item starts nothing and shows the error toast instead.
		strip.getChildAt(2).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next(menu));
		assertEquals("Opps.. Something Wrong..!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enableAndChooseKeyboardReachTheSettingsAndThePicker() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.enable_keyboard).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(menu).getAction());
		menu.findViewById(R.id.choose_keyboard).performClick();
		assertTrue(PickerShadow.shown);
	}

	@Test
	public void shareRateAndMoreAppsSendTheirIntentsAndToastWhenOffline() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		// Rate and share use the market link built from Global.applink and the package name.
		String link = Global.applink + menu.getPackageName();
		menu.findViewById(R.id.imagebtn2).performClick();
		// The share intent arrives wrapped in a chooser, so the real intent is its EXTRA_INTENT.
		Intent share = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("\n\n " + link, share.getStringExtra(Intent.EXTRA_TEXT));
		menu.findViewById(R.id.imagebtn).performClick();
		assertEquals(link, next(menu).getDataString());
		menu.findViewById(R.id.btnmoreapps).performClick();
		assertEquals(Global.moreapplink, next(menu).getDataString());
		offline();
		// Offline, each of the four buttons starts nothing and shows one toast, four toasts in
		// all.
		for (int id : new int[] { R.id.imagebtn2, R.id.imagebtn, R.id.btnmoreapps, R.id.btnhelp }) {
			menu.findViewById(id).performClick();
			assertNull(next(menu));
		}
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void helpListsItsFeed() throws Exception {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.btnhelp).performClick();
		Activity help = Robolectric.buildActivity(HelpTODevelopersActivity.class, next(menu)).setup().get();
		assertEquals(2, count(help, R.id.gridView1));
	}

	@Test
	public void themeAndBackgroundScreensStoreTheirChoice() {
		Activity theme = Robolectric.setupActivity(Act_Change_Keyboard_THEME.class);
		// Theme index 3 and background index 5 are tapped and saved; both go to the same
		// preferences file under different keys.
		tap(theme, R.id.gallery1, 3);
		theme.findViewById(R.id.btnwall).performClick();
		assertEquals(3, prefs().getInt("Theme_position", -1));
		Activity background = Robolectric.setupActivity(Act_Change_Keyboard_background.class);
		tap(background, R.id.gallery1, 5);
		background.findViewById(R.id.btnwall).performClick();
		assertEquals(5, prefs().getInt("background_position", -1));
		assertEquals("Background Change Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftDialogListsItsFeed() throws Exception {
		Global.GIFT_URL = slowFeed("stubs/feeds/gifturl.xml");
		Activity theme = Robolectric.setupActivity(Act_Change_Keyboard_THEME.class);
		theme.findViewById(R.id.adview123).performClick();
		release.countDown();
		Dialog gift = ShadowDialog.getLatestDialog();
		// The dialog's list is its left_drawer view, with two entries expected from gifturl.xml.
		assertEquals(2, count(gift.findViewById(R.id.left_drawer)));
		gift.findViewById(R.id.btnno).performClick();
		assertFalse(gift.isShowing());
	}

	@Test
	public void photoScreenWantsAPhotoThenStoresTheCameraOrGalleryOne() throws Exception {
		PhotoIntentActivity photo = Robolectric.setupActivity(PhotoIntentActivity.class);
		// Set before any photo has been chosen only shows a toast and stores nothing.
		photo.findViewById(R.id.btnset).performClick();
		assertFalse(prefs().contains("photo_path"));
		photo.findViewById(R.id.btncamera).performClick();
		Intent camera = next(photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test plays the camera by copying the sample image to the file the intent named, then
		// delivers RESULT_OK with no data, because the camera path is read from the activity's own
		// field.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(new File(PHOTO).toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		photo.findViewById(R.id.btnset).performClick();
		assertEquals(shot.getPath(), prefs().getString("photo_path", null));
		// Setting a photo also stores background index 0, which the keyboard reads as "show the
		// photo".
		assertEquals(0, prefs().getInt("background_position", -1));

		photo.findViewById(R.id.btngallery).performClick();
		Intent pick = next(photo);
		Uri picked = Uri.parse("content://gallery/images/1");
		// A one-row cursor answers the media store query for the picked URI with the sample image
		// path, so the gallery result resolves to PHOTO.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { PHOTO } });
		shadowOf(photo.getContentResolver()).setCursor(picked, cursor);
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		photo.findViewById(R.id.btnset).performClick();
		assertEquals(PHOTO, prefs().getString("photo_path", null));
	}

	@Test
	public void keyboardTypesAndShowsTheSavedThemeBackgroundAndPhoto() {
		// Theme 2 and background 4 with no photo, so the built-in images are expected.
		prefs().edit().putInt("Theme_position", 2).putInt("background_position", 4).commit();
		SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
		// The EditText's input connection is bound to the service, so committed text lands in
		// field.
		EditText field = new EditText(keyboard);
		((InputMethod) keyboard.onCreateInputMethodInterface())
				.bindInput(new InputBinding(field.onCreateInputConnection(new EditorInfo()), null, 0, 0));
		View input = keyboard.onCreateInputView();
		keyboard.onStartInputView(new EditorInfo(), false);
		KeyboardView keys = (KeyboardView) input.findViewById(R.id.keyboard);
		// Each label's key is found by scanning the keyboard. The presses type "h", turn on caps,
		// then type "I" and "X"; Del removes the X, and space is still committed while caps is on,
		// giving "hI ".
		for (String label : new String[] { "h", "Shift", "i", "x", "Del", "Space" }) {
			for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
				if (label.equals(key.label)) {
					keyboard.onKey(key.codes[0], key.codes);
				}
			}
		}
		assertEquals("hI ", field.getText().toString());
		assertEquals(Global.THEMEId[2], shadowOf(keys.getBackground()).getCreatedFromResId());
		// 128 is the alpha SoftKeyboard applies to the key background.
		assertEquals(128, keys.getBackground().getAlpha());
		assertEquals(Global.backgroundId[4], shadowOf(input.getBackground()).getCreatedFromResId());
		// Index 0 with a photo path makes the next input start show the photo as a bitmap
		// background.
		prefs().edit().putInt("background_position", 0).putString("photo_path", PHOTO).commit();
		keyboard.onStartInputView(new EditorInfo(), false);
		assertNotNull(((BitmapDrawable) input.getBackground()).getBitmap());
	}
}

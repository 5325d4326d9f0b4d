/*
 * Tests the settings screen: two switches, font size, cache clearing, feedback and the update
 * check, plus the silent update check from the main screen. The stub server here serves a temp
 * copy of stubs/data, so the tests can rewrite update.json and read feedback.log. toastAfter
 * clicks and waits for a new toast, since feedback, cache and update results arrive after
 * background work.
 */
package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.util.UpdateChecker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The settings screen, its feedback and update check against the stub server, and the main screen's silent check. */
public class SettingsTest extends AppTest {
	/**
	 * Temp copy served in place of stubs/data, kept for reading the feedback log and writing
	 * update.json.
	 */
	static File data;

	/** Serves a copy of stubs/data, so this class can change update.json and keep its feedback log. */
	@BeforeClass
	public static void startServer() throws Exception {
		data = Files.createTempDirectory("stubdata").toFile();
		// Copies only top-level files; subfolders of stubs/data are not copied.
		for (File f : new File("stubs/data").listFiles()) {
			if (f.isFile()) {
				Files.copy(f.toPath(), new File(data, f.getName()).toPath());
			}
		}
		server = StubServer.start(18080, data);
	}

	private static PreferenceActivity settings() {
		return Robolectric.buildActivity(PreferenceActivity.class).setup().get();
	}

	private static void click(PreferenceActivity s, int id, int times) {
		for (int i = 0; i < times; i++) {
			s.findViewById(id).performClick();
		}
	}

	/** Clicks the view and returns the text of the next toast. */
	private static String toastAfter(View v) throws Exception {
		// Counting toasts before the click lets the wait end on a new toast, even if its text
		// repeats an earlier one.
		final int count = ShadowToast.shownToastCount();
		v.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > count;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void switchesStoreByRowAndByBox() throws Exception {
		PreferenceActivity s = settings();
		// Clicking the rows turns both switches on, and the check boxes themselves toggle the same
		// settings.
		click(s, R.id.wifi_item, 1);
		click(s, R.id.join_item, 1);
		assertTrue(AppHelper.isWifiOnly(s) && AppHelper.isJoinEnabled(s));
		click(s, R.id.cbo_wifi, 1);
		assertFalse(AppHelper.isWifiOnly(s));
		click(s, R.id.cbo_join, 1);
		click(s, R.id.cbo_wifi, 1);
		assertTrue(AppHelper.isWifiOnly(s) && !AppHelper.isJoinEnabled(s));
		// A new settings screen shows the stored values, not the defaults.
		PreferenceActivity again = settings();
		assertTrue(((CheckBox) again.findViewById(R.id.cbo_wifi)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.cbo_join)).isChecked());
	}

	@Test
	public void fontSizeStaysIn8To33IsKeptAndUsedByArticles() throws Exception {
		PreferenceActivity s = settings();
		TextView sample = (TextView) s.findViewById(R.id.tv_sample);
		// Clicks past the bounds clamp: 11 downs stop at 8.0 and 26 ups stop at 33.0.
		click(s, R.id.btn_down, 11);
		assertEquals("8.0", sample.getText().toString());
		click(s, R.id.btn_up, 26);
		assertEquals("33.0", sample.getText().toString());
		click(s, R.id.btn_back, 1);
		assertEquals("33.0", ((TextView) settings().findViewById(R.id.tv_sample)).getText().toString());

		Intent intent = new Intent(s, ContentActivity.class).putExtra("categoryId", "2").putExtra("pos", 0);
		final ContentActivity content = openPaid(ContentActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content.viewPager.findViewById(0) != null;
			}
		});
		ViewGroup box = (ViewGroup) ((ViewGroup) content.viewPager.findViewById(0)).getChildAt(0);
		float density = content.getResources().getDisplayMetrics().scaledDensity;
		// The article body, box child 1, uses the stored 33 sp, turned into pixels by
		// scaledDensity.
		assertEquals(33 * density, ((TextView) box.getChildAt(1)).getTextSize(), 0.01f);
	}

	@Test
	public void clearCacheEmptiesTheImageCache() throws Exception {
		PreferenceActivity s = settings();
		File cached = AppHelper.getCacheFile(s, "images/1.png");
		// A one-byte file in the image cache that the clear must remove.
		Files.write(cached.toPath(), new byte[] { 1 });
		assertEquals(s.getString(R.string.cache_cleared), toastAfter(s.findViewById(R.id.cache_item)));
		assertFalse(cached.exists());
		assertFalse(s.progressDialog.isShowing());
	}

	/** Types the text into the feedback dialog, presses OK and returns the toast. */
	private static String feedback(PreferenceActivity s, String text) throws Exception {
		s.findViewById(R.id.idea_feedback_item).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
		// Waits for the toast because sending goes to the server off the UI thread.
		String toast = toastAfter(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(s.progressDialog.isShowing());
		return toast;
	}

	@Test
	public void feedbackIsStoredOrFailsWhenEmptyOrUnsent() throws Exception {
		PreferenceActivity s = settings();
		assertEquals(s.getString(R.string.feedback_success), feedback(s, "Hello"));
		assertEquals(s.getString(R.string.feedback_fail), feedback(s, ""));
		String log = new String(Files.readAllBytes(new File(data, "feedback.log").toPath()), "UTF-8");
		// The log holds one line: the numbered "Hello" post with type=6. The empty text was
		// refused without being sent.
		assertTrue(log.startsWith("1 type=6&") && log.contains("&content=Hello") && log.indexOf('\n') == log.length() - 1);
		// With the server stopped the send fails. The finally restarts it so later tests and
		// stopServer still find one.
		server.stop();
		try {
			assertEquals(s.getString(R.string.feedback_fail), feedback(s, "Hello"));
		} finally {
			server = StubServer.start(18080, data);
		}
	}

	@Test
	public void updateCheckSilentFromMainThenByTheRow() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LaunchTest.launchFromSplash()).setup().get();
		settle(300);
		// The main screen checks for updates silently, with no toast.
		assertTrue(UpdateChecker.hasChecked(main));
		assertNull(ShadowToast.getLatestToast());

		PreferenceActivity s = settings();
		View row = s.findViewById(R.id.check_version_item);
		assertEquals(s.getString(R.string.update_none), toastAfter(row));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Serving versionCode 2 makes the next check report a new version.
		Files.write(new File(data, "update.json").toPath(), "{\"versionCode\":2}".getBytes("UTF-8"));
		assertEquals(s.getString(R.string.update_new), toastAfter(row));
	}

	@Test
	public void shareTheAppFromTheRow() throws Exception {
		PreferenceActivity s = settings();
		click(s, R.id.share_item, 1);
		// The started activity is a chooser, and the share text is in its inner intent.
		Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(s.getString(R.string.setting_share_content, s.getString(R.string.magazine_name),
				s.getString(R.string.share_url)), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

/*
 * Tests the main screen reached through the splash launch. Tab clicks go to the indicator's strip
 * and each page's list is read from its fragment. One test covers double-back exit, the counters
 * and run time stored on exit, and restoring the page and list position on the next launch. The
 * other checks the day and night looks, which both the reader and the main screen follow from the
 * "mode" preference.
 */
package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.page.CategoryPage;
import com.melnefen.newad.core.AdController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen from the splash (double back exit, page and list restored), and day and night. */
public class MainScreenTest extends AppTest {
	static ListView list(MainActivity main, int page) {
		// A page's list is the first child of its fragment's root view. The fragment must already
		// be created, so tab first.
		return (ListView) ((ViewGroup) ((CategoryPage) main.fragmentsByPosition.get(page)).getView()).getChildAt(0);
	}

	static MainActivity launchMain() throws Exception {
		return Robolectric.buildActivity(MainActivity.class, LaunchTest.launchFromSplash()).setup().get();
	}

	static void tab(MainActivity main, int i) throws Exception {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(i).performClick();
		// Waits so the pager and its page views finish changing before the caller reads them.
		settle(300);
	}

	/** Landscape, so that a category's three rows scroll. */
	@Test
	@Config(qualifiers = "land")
	public void doubleBackExitsAndNextLaunchRestoresPageAndList() throws Exception {
		MainActivity main = launchMain();
		tab(main, 2);
		list(main, 2).setSelection(1);
		settle(300);
		main.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		// Waiting 1600 ms lets the first back press's window lapse. The next press only warns
		// again, and the third, within the window, exits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// Exiting leaves 1 under key "4" in the "actions" preferences, and a run time of 0 or
		// more.
		assertEquals(1, main.getSharedPreferences("actions", 0).getInt("4", 0));
		assertTrue(AdController.getPrefs(main).getLong("pref_key_run_time", -1) >= 0);

		main = launchMain();
		settle(300);
		// A fresh launch comes back on page 2 with row 1 at the top, as stored by the exit above.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(1, list(main, 2).getFirstVisiblePosition());
	}

	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** The mode button switches "mode" and the button, the backgrounds, the text and the tabs follow. */
	@Test
	public void modeButtonSwitchesDayAndNight() throws Exception {
		MainActivity main = launchMain();
		ContentActivity reader = ReadingTest.openFromList(main, 1, 0);
		View mode = reader.findViewById(R.id.btn_mode);
		// Each row holds the stored mode value, the mode button's drawable, the reader's
		// background color and the title color. The first click gives the first row and the second
		// click the second.
		int[][] looks = { { 2, R.drawable.daytime, 0xFF303030, 0xFFDDDDDD }, { 1, R.drawable.night, -263173, 0xFF222222 } };
		for (int[] look : looks) {
			mode.performClick();
			settle(200);
			assertEquals(look[0], main.getSharedPreferences("mode", 0).getInt("mode", 0));
			assertEquals(look[1], shadowOf(((ImageView) mode).getDrawable().getCurrent()).getCreatedFromResId());
			assertEquals(look[2], color(((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)));
			assertEquals(look[3], ReadingTest.titleView(reader).getCurrentTextColor());
			// The tab strip's color depends on which look is active, picked by the reader
			// background of that look.
			assertEquals(look[2] == -263173 ? 0xFFEEEEEE : 0xFF303030, color(main.findViewById(R.id.indicator)));
		}
	}
}

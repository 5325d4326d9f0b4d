/*
 * Tests the article reader that a main-screen list row opens. Helpers here, shared by other tests,
 * tap a tab row and open the started ContentActivity through openPaid, so the buy flow is passed.
 * The pager's pages are found by their position used as a view id, and their first box holds the
 * title first. Arrow visibility and the result intent show the paging bounds.
 */
package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.axapp.biggestloser.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Opening an article from a list, paging through its category, and sharing it. */
public class ReadingTest extends AppTest {
	/** Taps a row of a tab's list in MainActivity, and opens (paying) the article screen it starts. */
	static ContentActivity openFromList(MainActivity main, int tab, int row) throws Exception {
		// Switching tabs first creates that page's fragment, which list() needs.
		MainScreenTest.tab(main, tab);
		ListView list = MainScreenTest.list(main, tab);
		// The row index doubles as position and id for the click.
		list.performItemClick(list.getChildAt(row), row, row);
		return openPaid(ContentActivity.class, shadowOf(main).getNextStartedActivity());
	}

	static TextView titleView(ContentActivity reader) {
		// Only works if each page's view id equals its pager position.
		View page = reader.viewPager.findViewById(reader.viewPager.getCurrentItem());
		return (TextView) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(0);
	}

	/**
	 * left and right are the expected visibilities of the arrow buttons.
	 */
	static void assertPage(ContentActivity reader, int pos, String title, int left, int right) {
		assertEquals(pos, reader.viewPager.getCurrentItem());
		assertEquals(title, titleView(reader).getText().toString());
		assertEquals(left, reader.findViewById(R.id.btn_left).getVisibility());
		assertEquals(right, reader.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void tapInListOpensArticleAndArrowsPageThroughCategory() throws Exception {
		MainActivity main = MainScreenTest.launchMain();
		ContentActivity reader = openFromList(main, 1, 1);
		settle(200);
		assertEquals("Training", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
		// Tab 1, row 1 opens at page 1 with both arrows, since Training has pages on both sides.
		assertPage(reader, 1, "Stretching after training", View.VISIBLE, View.VISIBLE);
		reader.findViewById(R.id.btn_right).performClick();
		settle(500);
		assertPage(reader, 2, "Walk before you run", View.VISIBLE, View.GONE);
		reader.findViewById(R.id.btn_right).performClick();
		settle(500);
		// A right click on the last page keeps it there.
		assertEquals(2, reader.viewPager.getCurrentItem());
		reader.viewPager.setCurrentItem(0);
		settle(500);
		assertPage(reader, 0, "Stairs instead of the lift", View.GONE, View.VISIBLE);
		reader.findViewById(R.id.btn_left).performClick();
		settle(500);
		assertEquals(0, reader.viewPager.getCurrentItem());
		reader.findViewById(R.id.btn_back).performClick();
		// Back returns the current page, here 0, as "pos" in the result intent.
		assertEquals(0, shadowOf(reader).getResultIntent().getIntExtra("pos", -1));
	}

	@Test
	public void allArticlesCategoryPagesThroughEveryArticle() throws Exception {
		MainActivity main = MainScreenTest.launchMain();
		ContentActivity reader = openFromList(main, 0, 0);
		settle(200);
		assertPage(reader, 0, "Running with my father", View.GONE, View.VISIBLE);
		// The all-articles tab holds every article: eight pages, with 7 the last.
		reader.viewPager.setCurrentItem(7);
		settle(500);
		assertPage(reader, 7, "Walk before you run", View.VISIBLE, View.GONE);
	}

	@Test
	public void shareSendsTheArticleTextThroughAChooser() throws Exception {
		ContentActivity reader = openFromList(MainScreenTest.launchMain(), 2, 0);
		// A tap in the pager (down then up at 50,50) brings up the operation bar that holds share.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			reader.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, 50, 0));
		}
		settle(100);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.operation).getVisibility());
		reader.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text names the current article and the download url from the stub server's
		// port.
		assertEquals("I am reading \"Reading food labels\" in Pretty Magazine. Get it here: "
				+ "http://localhost:18080/ad/files/app.apk", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

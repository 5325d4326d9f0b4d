/*
 * Tests bookmarking from the article screen against the app's stored bookmarks, then the bookmark
 * screen's list. Articles are reached through MainScreenTest and ReadingTest helpers, which launch
 * the main screen and open a list row. Each check relies on the toast text and the row titles that
 * the shown screens produce.
 */
package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.util.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bookmarking an article, the bookmark list, and opening an article by its number. */
public class BookmarkTest extends AppTest {
	/**
	 * Checks the latest toast, so the collect click must show its toast synchronously.
	 */
	static void collect(ContentActivity reader, String toast) {
		reader.findViewById(R.id.btn_collect).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookmarkingTwiceSaysItExists() throws Exception {
		// Tab 2, row 1 opens the article whose id is "5". It starts unbookmarked, so the first
		// click adds it.
		ContentActivity reader = ReadingTest.openFromList(MainScreenTest.launchMain(), 2, 1);
		assertFalse(AppHelper.isBookmarked(reader, "5"));
		collect(reader, "Bookmark added");
		assertTrue(AppHelper.isBookmarked(reader, "5"));
		collect(reader, "This article is already bookmarked");
	}

	static String row(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_title)).getText().toString();
	}

	@Test
	public void listOpenDeleteOneAndDeleteAll() throws Exception {
		CollectionActivity bookmarks = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// With no bookmarks the empty image shows and the delete-all button just finishes the
		// screen.
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.iv_nothing).getVisibility());
		bookmarks.findViewById(R.id.btn_delete_all).performClick();
		assertTrue(bookmarks.isFinishing());

		MainActivity main = MainScreenTest.launchMain();
		ContentActivity reader = ReadingTest.openFromList(main, 1, 0);
		collect(reader, "Bookmark added");
		// The right arrow pages to the next article in the same tab. The pause lets the pager
		// settle before the second bookmark.
		reader.findViewById(R.id.btn_right).performClick();
		settle(500);
		collect(reader, "Bookmark added");

		shadowOf(main).clickMenuItem(2);
		bookmarks = Robolectric.buildActivity(CollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settle(200);
		ListView list = bookmarks.listView;
		// Row 0 is the second bookmark, the article reached with the arrow, and row 1 is the
		// first. So the list shows the newest first.
		assertEquals(2, list.getChildCount());
		assertEquals("Stretching after training", row(list, 0));
		assertEquals("Stairs instead of the lift", row(list, 1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(bookmarks).getNextStartedActivity();
		ContentActivity opened = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
		// The opened reader lands on page 1: in tab 1, Stretching after training sits at page 1,
		// after Stairs instead of the lift at page 0.
		waitUntil(() -> opened.viewPager.getCurrentItem() == 1);
		assertEquals("Stretching after training", ReadingTest.titleView(opened).getText().toString());

		// Deletes the older bookmark, Stairs instead of the lift, through its row's own delete
		// icon.
		list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
		settle(200);
		assertEquals(1, list.getChildCount());
		assertEquals("Stretching after training", row(list, 0));
		bookmarks.findViewById(R.id.btn_delete_all).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete all bookmarks?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(200);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.iv_nothing).getVisibility());
		// Once empty, the delete-all button reads Back, matching the finish-on-empty case at the
		// start.
		assertEquals("Back", ((Button) bookmarks.findViewById(R.id.btn_delete_all)).getText().toString());
		assertFalse(AppHelper.isBookmarked(bookmarks, "2"));
	}
}

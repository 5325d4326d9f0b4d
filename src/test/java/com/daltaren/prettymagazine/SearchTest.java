/*
 * Tests SearchActivity against the bundled articles. The search helper types a keyword, clicks
 * search and waits until the activity's searching flag clears. The first test then pauses the
 * AsyncTask executor, to show that a new result list reaches the adapter only when the main looper
 * runs. Opening a result goes through openPaid, and leaving the screen clears the shared
 * ResultCache.
 */
package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.ResultCache;
import com.daltaren.prettymagazine.model.Article;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Search the articles and open a result; a new search changes the shown list only on the UI thread. */
public class SearchTest extends AppTest {
	static SearchActivity search(String keyword) throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
		search.findViewById(R.id.btn_search).performClick();
		// The search runs in the background, so this waits on the flag the activity clears when
		// done.
		waitUntil(() -> !search.searching);
		settle(100);
		return search;
	}

	@Test
	public void titleHitsComeBeforeContentHitsAndATapOpensOne() throws Exception {
		SearchActivity search = search("ing");
		// The progress dialog shown for the search is gone afterwards.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = search.listView;
		// Expected order: articles with the keyword in the title first, then ones matching in the
		// text only.
		String[] titles = { "Stretching after training", "Reading food labels", "Running with my father",
				"Stairs instead of the lift", "Water before meals", "Twenty kilos in a year" };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((Article) list.getAdapter().getItem(i)).title);
		}
		View row = list.getChildAt(3);
		assertEquals(titles[3], ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
		// Row 0 has its label area hidden, while row 3's label appears only after a later load, so
		// it is waited for.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.label_layout).getVisibility());
		waitUntil(() -> row.findViewById(R.id.iv_label).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row.findViewById(R.id.loading).getVisibility());

		row.performClick();
		ContentActivity reader = openPaid(ContentActivity.class, shadowOf(search).getNextStartedActivity());
		settle(200);
		assertEquals("Search results", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(titles[3], ReadingTest.titleView(reader).getText().toString());
		// A paused executor holds the AsyncTask's background work until runAll, so each stage can
		// be checked.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		((EditText) search.findViewById(R.id.et_keyword)).setText("WALK");
		search.findViewById(R.id.btn_search).performClick();
		background.runAll();
		// The background step has run but the adapter still has the old six rows. The new empty
		// list lands only once the main looper idles.
		assertEquals(titles.length, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		search.findViewById(R.id.btn_back).performClick();
		// Back clears the results cached for the reader.
		assertNull(ResultCache.articles);
	}

	@Test
	public void blankKeywordSearchesNothingAndNoMatchShowsTheEmptyImage() throws Exception {
		// A blank keyword starts no search, so there is no dialog and no empty image.
		SearchActivity search = search("  ");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, search.findViewById(R.id.iv_nothing).getVisibility());
		// No article matches upper-case WALK, though one title holds Walk, so the match is
		// case-sensitive.
		search = search("WALK");
		assertEquals(0, search.listView.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.iv_nothing).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.list).getVisibility());
	}
}

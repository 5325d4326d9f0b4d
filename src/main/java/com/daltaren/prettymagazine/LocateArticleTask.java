/*
 * Turns an article number into its pager index off the main thread, then hands it to
 * ContentActivity on the main thread. The query uses the same filter and order as CategoryPage, so
 * the row index found equals the page index. onPostExecute stores the position, raises pendingLoad
 * and posts pendingRunnable to the pager, which does the refresh.
 */
package com.daltaren.prettymagazine;

import android.database.Cursor;
import android.os.AsyncTask;

import com.daltaren.prettymagazine.provider.ArticleContract;

/**
 * Params {categoryId, no}: finds the page of article `no` in ContentActivity's order (0 if it is
 * missing), then moves the pager there.
 */
class LocateArticleTask extends AsyncTask {
	final ContentActivity activity;

	LocateArticleTask(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		String categoryId = (String) params[0];
		String where = null;
		String[] args = null;
		// A null id or "-3" leaves the query unfiltered, over all articles.
		if (categoryId != null && !categoryId.equals("-3")) {
			where = ArticleContract.COLUMN_CATEGORY_ID + "=?";
			args = new String[] { categoryId };
		}
		int found = 0;
		Cursor cursor = activity.getContentResolver().query(ArticleContract.CONTENT_URI,
				new String[] { ArticleContract.COLUMN_NO }, where, args, ArticleContract.ORDER_COLUMN + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// For example, with rows numbered 9, 7, 5 and params[1] "7", the search stops at
				// position 1.
				if (cursor.getString(0).equals(params[1])) {
					found = cursor.getPosition();
					break;
				}
			}
			cursor.close();
		}
		return Integer.valueOf(found);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.position = ((Integer) result).intValue();
		// pendingLoad must be set before the post, because the runnable does nothing while it is
		// false.
		activity.pendingLoad = true;
		activity.viewPager.post(activity.pendingRunnable);
	}
}

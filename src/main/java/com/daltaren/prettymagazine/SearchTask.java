package com.daltaren.prettymagazine;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.ResultCache;
import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.provider.ArticleContract;

import java.util.ArrayList;

/**
 * Keyword search run off the UI thread. Results and the searching flag are written back into
 * SearchActivity on the UI thread, once the search is done.
 */
class SearchTask extends AsyncTask{

	ProgressDialog progressDialog;
	final SearchActivity activity;
	ArrayList results = new ArrayList();
	ArrayList subResults = new ArrayList();

	SearchTask(SearchActivity activity){
		this.activity = activity;
	}

	// Title matches come first, then matches in the content.
	protected Void doSearch(String[] values) {
		// Matching uses String.contains, so it is case-sensitive. An article with a title hit is
		// not added again as a content hit.
		String keyword = values[0];
		Cursor cursor = null;
		try {
			// Reads the whole table with no selection; filtering happens row by row in memory.
			cursor = activity.getContentResolver().query(ArticleContract.CONTENT_URI,null,null,null,null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Article article = new Article(cursor);
					if (article.title != null && article.title.contains(keyword)) {
						results.add(article);
					} else if (article.content != null
							&& article.content.contains(keyword)) {
						subResults.add(article);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor is closed after the try, so it is released even when reading throws.
		if (cursor != null) {
			cursor.close();
		}
		return null;
	}

	/**
	 * Puts the matches into the activity's results, shows the empty image when nothing matched,
	 * hides the keyboard and the wait dialog, refreshes the list, then allows new searches.
	 */
	protected void onSearchFinished(Void result) {
		super.onPostExecute(result);
		if (ResultCache.articles != null) {
			ResultCache.articles.clear();
		}
		activity.results.clear();
		if (results.size() > 0) {
			activity.results.addAll(results);
			results.clear();
		}
		if (subResults.size() > 0) {
			activity.results.addAll(subResults);
			subResults.clear();
		}
		if (activity.results != null && activity.results.size() > 0) {
			activity.findViewById(R.id.iv_nothing).setVisibility(View.GONE);
			activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.iv_nothing).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.list).setVisibility(View.GONE);
		}

		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.cancel();
		}

		((SearchResultAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
		activity.searching = false;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return doSearch((String[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onSearchFinished((Void)result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so it stays until onSearchFinished closes it. searching is set here, on
		// the UI thread, before the background work starts.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(activity.getString(R.string.wait));
		progressDialog.show();
		activity.searching = true;
	}
}

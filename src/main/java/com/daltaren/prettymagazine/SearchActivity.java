/*
 * Keyword search screen over the stored articles. A search click starts a SearchTask, which
 * refills results and sets and clears searching. SearchResultAdapter draws the results with
 * SearchItemHolder rows, and tapping a row shares the result list with ContentActivity through
 * ResultCache. Image loading pauses while the list flings and resumes otherwise.
 */
package com.daltaren.prettymagazine;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.MyActivity;
import com.daltaren.prettymagazine.app.ResultCache;
import com.daltaren.prettymagazine.util.ActionLogger;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.util.ImageLoader;

import java.util.ArrayList;

public class SearchActivity extends MyActivity
		implements View.OnClickListener, AbsListView.OnScrollListener {
	ListView listView;
	/**
	 * SearchTask clears and refills this list; the adapter reads it for both the count and the
	 * rows.
	 */
	ArrayList results = new ArrayList();
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Default options passed to every row image load.
	 */
	BitmapFactory.Options imageOptions = new BitmapFactory.Options();
	EditText keywordEdit;
	/**
	 * Read once in createContent, and also used by row holders when they bind.
	 */
	boolean rightLabelMode = false;
	/**
	 * Set by SearchTask before it runs and cleared when it finishes, so a second tap meanwhile is
	 * ignored.
	 */
	boolean searching = false;
	/**
	 * Side in pixels of each row's square label image.
	 */
	int itemSize;
	@Override
	protected View createContent(Bundle savedInstanceState) {
		View view = View.inflate(this, R.layout.search_layout, null);
		inflater = getLayoutInflater();
		imageLoader = ImageLoader.getInstance(this);
		rightLabelMode = AppHelper.isLabelOnRight(this);
		setContentView(view);
		listView = (ListView) findViewById(R.id.listView);
		listView.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(this);
		listView.setAdapter(new SearchResultAdapter(this));
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		// A fifth of the screen width, but never below 63 dp; for example, a 720 px wide screen
		// gives 144 px unless 63 dp is larger.
		itemSize = Math.max(getResources().getDisplayMetrics().widthPixels / 5,
				AppHelper.dpToPx(this, 63));
		return view;
	}

	@Override
	public void finish() {
		// After a row tap, ResultCache.articles is this activity's own results list, so clearing
		// it empties both.
		if (ResultCache.articles != null) {
			ResultCache.articles.clear();
			ResultCache.articles = null;
			System.gc();
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_search:
			if (!searching) {
				ActionLogger.logAction(this, 2);
				String keyword = keywordEdit.getText().toString().trim();
				// Input that is blank after trimming starts no search, though the action has
				// already been logged.
				if (keyword.length() > 0) {
					new SearchTask(this).execute(new String[]{keyword});
				}
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputed because the width changes with orientation; getView applies it to each row
		// when the row is next bound.
		itemSize = Math.max(getResources().getDisplayMetrics().widthPixels / 5,
				AppHelper.dpToPx(this, 63));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Loading pauses during a fling; any other state, whether idle or touch scrolling, resumes
		// it and clears the lock.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			imageLoader.setPaused(true);
			break;

		default:
			imageLoader.setPaused(false);
			imageLoader.setLocked(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}

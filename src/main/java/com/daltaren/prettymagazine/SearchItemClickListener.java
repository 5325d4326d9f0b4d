/*
 * Opens ContentActivity for a tapped search row. It passes the row position from the holder tag as
 * "pos", sets "search" to true, and passes the search-result title.
 */
package com.daltaren.prettymagazine;

import android.content.Intent;
import android.view.View;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.ResultCache;

class SearchItemClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;

	SearchItemClickListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The same list object, not a copy, so later changes to results also show through
		// ResultCache.
		ResultCache.articles = adapter.activity.results;
		int position = ((SearchItemHolder) view.getTag()).position;
		Intent intent = new Intent(adapter.activity, ContentActivity.class);
		intent.putExtra("search", true);
		intent.putExtra("pos", position);
		intent.putExtra("title",
				adapter.activity.getString(R.string.search_result));
		adapter.activity.startActivity(intent);
	}
}

/*
 * Shows Article objects in category_item rows, reusing rows the list recycles. Each bind sets the
 * title, summary and thumbnail, so a reused row keeps nothing of its former article. The thumbnail
 * fetch is left to AsyncTouchImageView with the article's url.
 */
package com.daltaren.prettymagazine.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.view.AsyncTouchImageView;

import java.util.ArrayList;

/** Rows of title, summary and thumbnail. */
class ArticleAdapter extends ArrayAdapter {
	ArticleAdapter(Context context, ArrayList articles) {
		super(context, R.layout.category_item, articles);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Only a null row is inflated, and a recycled row is reused as is.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.category_item, parent, false);
		}
		Article article = (Article) getItem(position);
		((TextView) row.findViewById(R.id.tv_item_title)).setText(article.title);
		((TextView) row.findViewById(R.id.tv_item_info)).setText(article.summary);
		((AsyncTouchImageView) row.findViewById(R.id.iv_label)).load(article.imageUrl);
		return row;
	}
}

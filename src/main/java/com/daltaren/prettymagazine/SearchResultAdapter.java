/*
 * List adapter over SearchActivity.results. getView reuses row views through their
 * SearchItemHolder tags and sizes the label square to activity.itemSize. It then resets the
 * loading state and starts an image load only when the article has an image URL. Text, click
 * listener and label side are bound again on every call, because rows are recycled.
 */
package com.daltaren.prettymagazine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.model.Article;

class SearchResultAdapter extends BaseAdapter {
	/**
	 * One listener serves all rows; it reads the position from the row's holder.
	 */
	private View.OnClickListener itemClickListener = new SearchItemClickListener(this);
	final SearchActivity activity;

	SearchResultAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results != null ? activity.results.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end rather than throwing; for example, position 5 with 5 results
		// gives null.
		return getCount() > position ? activity.results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder tag;
		// A new row is inflated and its holder bound once; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.list_item, null);
			tag = new SearchItemHolder(activity);
			tag.bindViews(convertView);
		} else {
			tag = (SearchItemHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams params = tag.labelLayout.getLayoutParams();
		params.width = activity.itemSize;
		params.height = activity.itemSize;
		tag.labelLayout.setLayoutParams(params);
		tag.position = position;
		Article item = (Article) activity.results.get(position);
		// Resets the row to a loading state, since a recycled row may still show the previous
		// article's image or failure.
		tag.labelImage.setVisibility(View.GONE);
		tag.loadingView.setVisibility(View.GONE);
		tag.progressView.setVisibility(View.VISIBLE);
		tag.progressView.reset();
		tag.loadingImage.setVisibility(View.VISIBLE);
		tag.labelLayout.setVisibility(View.GONE);
		// With a null or empty URL the label area stays hidden and any old bitmap is cleared.
		if (item.imageUrl != null && item.imageUrl.length() > 0) {
			tag.labelLayout.setVisibility(View.VISIBLE);
			tag.loadingView.setVisibility(View.VISIBLE);
			activity.imageLoader.loadImage(tag, item.imageUrl, tag.labelImage,
					activity.imageOptions, new SearchImageCallback(this));
		} else {
			tag.labelImage.setImageBitmap(null);
		}

		tag.titleText.setText(item.title);
		if (item.summary == null || item.summary.length() == 0) {
			tag.infoText.setVisibility(View.GONE);
		} else {
			tag.infoText.setVisibility(View.VISIBLE);
			tag.infoText.setText(item.summary);
		}
		convertView.setOnClickListener(itemClickListener);

		// Applies the side again from rightLabelMode and empties the unused slot.
		if (activity.rightLabelMode) {
			tag.rightLabel.setVisibility(View.VISIBLE);
			tag.leftLabel.setVisibility(View.GONE);
			tag.leftLabel.removeAllViews();
		} else {
			tag.rightLabel.setVisibility(View.GONE);
			tag.leftLabel.setVisibility(View.VISIBLE);
			tag.rightLabel.removeAllViews();
		}
		return convertView;
	}
}

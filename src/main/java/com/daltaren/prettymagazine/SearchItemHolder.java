/*
 * View holder for one search result row. bindViews runs once, when a row view is first inflated.
 * It shows the left or right label slot according to the activity's rightLabelMode, inflates the
 * label layout into that slot, caches the child views, and stores itself as the row's tag so the
 * adapter and the callbacks can find it.
 */
package com.daltaren.prettymagazine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.view.MyImageView;
import com.daltaren.prettymagazine.view.MyProgressView;

class SearchItemHolder {
	View labelLayout;
	TextView titleText;
	TextView infoText;
	ImageView labelImage;
	MyImageView loadingImage;
	MyProgressView progressView;
	View loadingView;
	LinearLayout leftLabel;
	LinearLayout rightLabel;
	/**
	 * Rewritten on every bind, so a recycled row gives the click listener its current position.
	 */
	int position;
	final SearchActivity activity;

	SearchItemHolder(SearchActivity activity) {
		this.activity = activity;
	}

	void bindViews(View view) {
		leftLabel = (LinearLayout) view.findViewById(R.id.left_label);
		rightLabel = (LinearLayout) view.findViewById(R.id.right_label);
		// Only the chosen slot gets the label layout; the other stays hidden and empty.
		if (activity.rightLabelMode) {
			rightLabel.setVisibility(View.VISIBLE);
			leftLabel.setVisibility(View.GONE);
			rightLabel.addView(activity.inflater.inflate(R.layout.label_layout,
					null));
		} else {
			rightLabel.setVisibility(View.GONE);
			leftLabel.setVisibility(View.VISIBLE);
			leftLabel.addView(activity.inflater.inflate(R.layout.label_layout,
					null));
		}
		// These lookups come after the label is added to the row, so any ids inside the inflated
		// label are found.
		labelLayout = view.findViewById(R.id.label_layout);
		labelImage = (ImageView) view.findViewById(R.id.iv_label);
		titleText = (TextView) view.findViewById(R.id.tv_item_title);
		infoText = (TextView) view.findViewById(R.id.tv_item_info);
		loadingView = view.findViewById(R.id.loading);
		loadingImage = (MyImageView) view.findViewById(R.id.iv_loading);
		progressView = (MyProgressView) view.findViewById(R.id.progress);
		view.setTag(this);
	}
}

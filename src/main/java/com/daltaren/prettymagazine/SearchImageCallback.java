/*
 * Image callback for search rows. On failure it shows the failure image and hides the spinner; on
 * success it hides the loading overlay and shows the label image. shouldLoad approves every
 * request.
 */
package com.daltaren.prettymagazine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.daltaren.prettymagazine.util.ImageLoadCallback;

class SearchImageCallback implements ImageLoadCallback {
	final SearchResultAdapter adapter;

	SearchImageCallback(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Object tag, Drawable d) {
		// tag is the SearchItemHolder that getView passed to loadImage.
		if (d == null) {
			((SearchItemHolder) tag).loadingImage.showFailure();
			((SearchItemHolder) tag).progressView.setVisibility(View.GONE);
		} else {
			((SearchItemHolder) tag).loadingView.setVisibility(View.GONE);
			((SearchItemHolder) tag).labelImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldLoad(Object tag, int position) {
		return true;
	}
}

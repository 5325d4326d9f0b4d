/*
 * Pages through ImageDetailActivity's ready-made image views, which match its items list index for
 * index. A view is added and loaded from its item's url each time it comes into range. When it
 * leaves, it is removed and its drawable cleared, so the image is loaded again when the page
 * returns.
 */
package com.daltaren.prettymagazine;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.daltaren.prettymagazine.model.ContentItem;
import com.daltaren.prettymagazine.view.AsyncTouchImageView;

/** The activity's image views as pages; each loads its item's url when it comes in. */
class ImagePagerAdapter extends PagerAdapter {
	final ImageDetailActivity activity;

	ImagePagerAdapter(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AsyncTouchImageView view = (AsyncTouchImageView) activity.views.get(position);
		container.addView(view);
		view.load(((ContentItem) activity.items.get(position)).url);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view object stays in the activity's list for reuse, and only its drawable is
		// dropped.
		container.removeView((View) object);
		((AsyncTouchImageView) object).setImageDrawable(null);
	}
}

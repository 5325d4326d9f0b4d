/*
 * Tracks selection in the image viewer's pager. A selected page sets ImageDetailActivity's
 * position and updates its arrows, and scroll events are ignored.
 */
package com.daltaren.prettymagazine;

import android.support.v4.view.ViewPager;

/** Keeps the activity's position and arrows on the selected image. */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageDetailActivity activity;

	ImagePageChangeListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.position = position;
		activity.updateArrows();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}

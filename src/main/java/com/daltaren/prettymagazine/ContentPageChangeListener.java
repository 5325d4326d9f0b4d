/*
 * Follows page selection in ContentActivity's pager. The selected page becomes the activity's
 * position, then its arrows are updated and the pages around it released. The scroll callbacks do
 * nothing.
 */
package com.daltaren.prettymagazine;

import android.support.v4.view.ViewPager;

/** Keeps the activity's position and arrows on the selected page. */
class ContentPageChangeListener implements ViewPager.OnPageChangeListener {
	final ContentActivity activity;

	ContentPageChangeListener(ContentActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.position = position;
		activity.updateArrows();
		activity.releasePagesAround(position);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}

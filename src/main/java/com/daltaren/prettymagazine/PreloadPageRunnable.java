package com.daltaren.prettymagazine;

/** Releases the pages two away from the current one. */
class PreloadPageRunnable implements Runnable {
	final ContentActivity activity;

	PreloadPageRunnable(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.preloadAround(activity.viewPager.getCurrentItem());
	}
}

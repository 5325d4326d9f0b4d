package com.daltaren.prettymagazine;

/** Releases the pages two away from the current one. */
class ReleasePagesRunnable implements Runnable {
	final ContentActivity activity;

	ReleasePagesRunnable(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.releasePagesAround(activity.viewPager.getCurrentItem());
	}
}

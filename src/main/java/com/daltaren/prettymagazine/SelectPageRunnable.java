package com.daltaren.prettymagazine;

/** Shows the page at the activity's position and sets the arrows for it. */
class SelectPageRunnable implements Runnable {
	final ContentActivity activity;

	SelectPageRunnable(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.viewPager.setCurrentItem(activity.position);
		activity.updateArrows();
	}
}

package com.daltaren.prettymagazine;

/** Runs the page refresh that LocateArticleTask left pending. */
class PendingPageRunnable implements Runnable {
	final ContentActivity activity;

	PendingPageRunnable(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pendingLoad) {
			activity.pendingLoad = false;
			activity.refreshPages();
		}
	}
}

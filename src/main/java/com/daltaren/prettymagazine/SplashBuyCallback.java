package com.daltaren.prettymagazine;

/**
 * Runs when the splash buy dialog closes unpaid, just before its listener calls finish(): that
 * finish() then exits at once instead of asking for a second back press.
 */
class SplashBuyCallback implements Runnable {
	final MainActivity activity;

	SplashBuyCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = true;
	}
}

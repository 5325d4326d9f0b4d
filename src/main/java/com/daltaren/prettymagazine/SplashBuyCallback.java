package com.daltaren.prettymagazine;

/**
 * Runs when the splash buy dialog closes unpaid, just before its listener calls finish(). The
 * payment callback calls finish() right after, so the two make the double press that exits once;
 * nothing is left to do here.
 */
class SplashBuyCallback implements Runnable {
	final MainActivity activity;

	SplashBuyCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}

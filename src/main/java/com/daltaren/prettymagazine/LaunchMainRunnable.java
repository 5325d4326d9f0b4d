/*
 * Delayed form of SplashActivity.goToMain, posted when the minimum splash time has not yet passed;
 * it opens MainActivity with the loaded categories and finishes the splash.
 */
package com.daltaren.prettymagazine;

import android.content.Intent;

class LaunchMainRunnable implements Runnable{
	final SplashActivity activity;
	private final boolean removeBuyDialog;

	LaunchMainRunnable(SplashActivity activity, boolean removeBuyDialog){
		this.activity = activity;
		this.removeBuyDialog = removeBuyDialog;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putParcelableArrayListExtra("categories", activity.categories);
		// removeBuyDialog is the value read when goToMain posted this runnable; it is not read
		// again here.
		if(activity.shouldShowBuy && !removeBuyDialog){
			intent.putExtra("shouldShowSplashBuy", activity.shouldShowBuy);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}

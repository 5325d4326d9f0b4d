/*
 * Runnable posted by OrderCallback that reopens the buy prompt for the activity with no dismiss
 * listener.
 */
package com.melnefen.newad.core;

import android.app.Activity;

class ReloadRunnable implements Runnable {

	final OrderCallback parent;
	private final Activity activity;

	ReloadRunnable(OrderCallback orderCallback, Activity activity) {
		this.parent = orderCallback;
		this.activity = activity;
	}

	@Override
	public void run() {
		AdController.showBuyPrompt(activity, null);
	}

}

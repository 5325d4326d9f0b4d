/*
 * AdListener for CheckOrderRunnable's order check. A closed result shows an already-paid toast and
 * sets the remove-buy-dialog flag. A failure stores the order id and reposts the buy prompt. A
 * shown result sends message 586 with the activity.
 */
package com.melnefen.newad.core;

import android.app.Activity;

class OrderCallback implements AdListener {

	final CheckOrderRunnable parent;
	private final Activity activity;

	OrderCallback(CheckOrderRunnable checkOrderRunnable,Activity activity) {
		this.parent = checkOrderRunnable;
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// The toast is posted to AdController's handler rather than shown from this callback.
		AdController.handler.post(new FeeCheckAlreadyPaidToast(this, activity));
		AdController.getPrefs(activity).put("pref_key_remove_buy_dialog", true);
	}

	@Override
	public void onAdFailed(String orderId) {
		AdController.getPrefs(activity)
				.put("pref_key_order_no", orderId);
		AdController.handler.post(new ReloadRunnable(this, activity));
	}

	@Override
	public void onAdShown() {
		AdController.handler.obtainMessage(586, activity)
				.sendToTarget();
	}

}

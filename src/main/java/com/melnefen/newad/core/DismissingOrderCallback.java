/*
 * AdListener for an order check that also drives a dismiss listener. A closed result toasts and
 * sets the remove-buy-dialog flag. A failure stores the order id and reopens the buy prompt with
 * the same listener. A shown result sends message 586 with the activity.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.DialogInterface;

class DismissingOrderCallback implements AdListener {

	private final Activity activity;
	private final DialogInterface.OnDismissListener listener;

	DismissingOrderCallback(Activity activity, DialogInterface.OnDismissListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onAdClosed() {
		AdController.handler.post(new WrapperAlreadyPaidToast(this, activity));
		AdController.getPrefs(activity).put("pref_key_remove_buy_dialog", true);
		if(listener!=null){
			// A null dialog is passed because the listener is called directly, not by a dialog.
			listener.onDismiss(null);
		}
	}

	@Override
	public void onAdFailed(String orderId) {
		AdController.getPrefs(activity)
				.put("pref_key_order_no", orderId);
		AdController.handler.post(new ReloadOnDismissRunnable(this, activity, listener));
	}

	@Override
	public void onAdShown() {
		AdController.handler.obtainMessage(586, activity)
				.sendToTarget();
	}

}

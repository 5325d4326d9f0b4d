/*
 * Runnable posted by OrderCallback to AdController's handler that shows a long toast saying the
 * user has already paid.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.widget.Toast;

class FeeCheckAlreadyPaidToast implements Runnable {

	final OrderCallback parent;
	private final Activity activity;

	FeeCheckAlreadyPaidToast(OrderCallback orderCallback, Activity activity) {
		this.parent = orderCallback;
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "您已经支付过,不用重新支付.",
				Toast.LENGTH_LONG).show();
	}

}

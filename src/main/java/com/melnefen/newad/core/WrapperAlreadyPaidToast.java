/*
 * Runnable posted by DismissingOrderCallback to AdController's handler that shows a long toast on
 * the activity saying payment was already made.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.widget.Toast;

class WrapperAlreadyPaidToast implements Runnable {

	final DismissingOrderCallback parent;
	private final Activity activity;

	WrapperAlreadyPaidToast(DismissingOrderCallback dismissingOrderCallback, Activity activity) {
		this.parent = dismissingOrderCallback;
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "您已经支付过,不用重新支付.",
				Toast.LENGTH_LONG).show();
	}

}

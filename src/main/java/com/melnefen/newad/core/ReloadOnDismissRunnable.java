/*
 * Runnable posted by DismissingOrderCallback after a failed order check. It reopens the buy prompt
 * for the activity and passes along the original dismiss listener rather than null.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.DialogInterface;

class ReloadOnDismissRunnable implements Runnable {

	final DismissingOrderCallback parent;
	private final Activity activity;
	private final DialogInterface.OnDismissListener listener;

	ReloadOnDismissRunnable(DismissingOrderCallback dismissingOrderCallback, Activity activity, DialogInterface.OnDismissListener listener) {
		this.parent = dismissingOrderCallback;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void run() {
		AdController.showBuyPrompt(activity, listener);
	}

}

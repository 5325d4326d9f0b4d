/*
 * Runnable posted by StatusResponseHandler to AdController's handler that shows a long toast
 * saying the user has already paid.
 */
package com.melnefen.newad.core;

import android.content.Context;
import android.widget.Toast;

class StatusAlreadyPaidToast implements Runnable {

	final StatusResponseHandler parent;
	private final Context context;

	StatusAlreadyPaidToast(StatusResponseHandler statusResponseHandler, Context context) {
		this.parent = statusResponseHandler;
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, "您已经支付过,不用重新支付.",
				Toast.LENGTH_LONG).show();
	}

}

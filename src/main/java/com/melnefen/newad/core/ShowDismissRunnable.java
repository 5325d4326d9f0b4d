/*
 * Runnable posted by StatusResponseHandler when the status is unpaid. It shows AdController's ad
 * dialog for the context with arguments 0 and false and forwards the dismiss listener.
 */
package com.melnefen.newad.core;

import android.content.Context;
import android.content.DialogInterface;

class ShowDismissRunnable implements Runnable {

	final StatusResponseHandler parent;
	private final Context context;
	private final DialogInterface.OnDismissListener listener;

	ShowDismissRunnable(StatusResponseHandler statusResponseHandler, Context context, DialogInterface.OnDismissListener listener) {
		this.parent = statusResponseHandler;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		AdController.showAdDialog(context, 0, listener, false);
	}

}

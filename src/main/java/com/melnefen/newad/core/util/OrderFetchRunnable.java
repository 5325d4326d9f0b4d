package com.melnefen.newad.core.util;

import android.content.Context;

/** Asks the ad service for the order status of a slot; the handler gets the answer, or null. */
class OrderFetchRunnable implements Runnable {
	private final Context context;
	private final ResultHandler handler;
	private final int slot;

	OrderFetchRunnable(Context context, ResultHandler handler, int slot) {
		this.context = context;
		this.handler = handler;
		this.slot = slot;
	}

	@Override
	public void run() {
		handler.handleResponse(DataHelper.request(DataHelper.adUrl(context, "order", "slot", slot), null));
	}
}

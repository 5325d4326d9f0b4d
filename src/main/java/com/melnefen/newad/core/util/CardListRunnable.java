/*
 * Runs as the after step of a case load on the ad worker thread: it queries case_table for
 * DataHelper.CARD_TYPE and passes the list to the callback on that same thread.
 */
package com.melnefen.newad.core.util;

import android.content.Context;

import com.melnefen.newad.core.ListCallback;
import com.melnefen.newad.core.a.AdDatabase;

/** Hands the card list (type 3) to the callback. */
class CardListRunnable implements Runnable {
	private final Context context;
	private final ListCallback callback;

	CardListRunnable(Context context, ListCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onListReady(AdDatabase.queryCases(context, DataHelper.CARD_TYPE));
	}
}

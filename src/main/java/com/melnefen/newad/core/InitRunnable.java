/*
 * Setup task for the given context that clears expired data, schedules AdController's task and
 * then calls DataHelper.prepare, in that order.
 */
package com.melnefen.newad.core;

import android.content.Context;

import com.melnefen.newad.core.util.DataHelper;

class InitRunnable implements Runnable {

	private final Context context;

	InitRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		DataHelper.clearExpired(context);
		AdController.scheduleTask(context);
		DataHelper.prepare(context);
	}

}

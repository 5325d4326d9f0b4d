package com.melnefen.newad.core.util;

import android.content.Context;

/** Posts a report (name/value pairs) to the ad service. */
class ReportRunnable implements Runnable {
	private final Context context;
	private final Object[] params;

	ReportRunnable(Context context, Object[] params) {
		this.context = context;
		this.params = params;
	}

	@Override
	public void run() {
		DataHelper.request(DataHelper.url(context, "/ad/report"), DataHelper.query(context, params));
	}
}

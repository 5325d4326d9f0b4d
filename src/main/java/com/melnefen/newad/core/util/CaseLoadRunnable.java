package com.melnefen.newad.core.util;

import android.content.Context;

import com.melnefen.newad.core.a.AdDatabase;

/** Replaces case_table with the service's case list (only when none is on offer, if so asked), then runs after. */
class CaseLoadRunnable implements Runnable {
	private final Context context;
	private final int tries;
	private final Runnable after;
	private final boolean onlyWhenEmpty;

	CaseLoadRunnable(Context context, int tries, Runnable after, boolean onlyWhenEmpty) {
		this.context = context;
		this.tries = tries;
		this.after = after;
		this.onlyWhenEmpty = onlyWhenEmpty;
	}

	@Override
	public void run() {
		if (!onlyWhenEmpty || AdDatabase.queryCases(context, -1).isEmpty()) {
			DataHelper.fetchCases(context, tries);
		}
		if (after != null) {
			after.run();
		}
	}
}

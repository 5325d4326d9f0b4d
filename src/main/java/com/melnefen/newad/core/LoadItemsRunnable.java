/*
 * Loads cases of the given type from AdDatabase, recording the card show time unless
 * skipTimeRecord is set, and posts a CardShowRunner to the handler. When no cases exist, it asks
 * DataHelper to load ads and passes it a TaskLoader.
 */
package com.melnefen.newad.core;

import android.content.Context;

import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.util.DataHelper;

import java.util.ArrayList;

class LoadItemsRunnable implements Runnable {

	ArrayList items;
	Context context;
	boolean skipTimeRecord;
	Runnable callback;
	int type;

	LoadItemsRunnable(Context context, boolean skipTimeRecord, Runnable runnable, int type) {
		this.context = context;
		this.skipTimeRecord = skipTimeRecord;
		this.callback = runnable;
		this.type = type;
	}

	void postRefresh() {
		AdController.handler.post(new CardShowRunner(this));
	}

	@Override
	public void run() {
		if (!skipTimeRecord) {
			AdController.saveLastShowCardTime(context, System.currentTimeMillis());
		}

		items = AdDatabase.queryCases(context, type);

		// postRefresh is only called here when the query found cases.
		if (items.size() == 0) {
			DataHelper.loadAds(context, 2, new TaskLoader(this));
		} else {
			postRefresh();
		}
	}

}

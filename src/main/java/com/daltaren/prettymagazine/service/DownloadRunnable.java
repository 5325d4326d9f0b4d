package com.daltaren.prettymagazine.service;

import android.content.Intent;

/** Downloads one intent's file when it names a url and an id, then stops that start of DService. */
class DownloadRunnable implements Runnable {
	private final DService service;
	private final Intent intent;
	private final int startId;

	DownloadRunnable(DService service, Intent intent, int startId) {
		this.service = service;
		this.intent = intent;
		this.startId = startId;
	}

	@Override
	public void run() {
		if (intent != null && intent.getStringExtra("url") != null && intent.getStringExtra("id") != null) {
			service.download(intent);
		}
		service.stopSelf(startId);
	}
}

package com.melnefen.newad.core.util;

import java.util.concurrent.ThreadFactory;

/** Makes the ad library's background worker: a daemon thread named ad-worker. */
class WorkerThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "ad-worker");
		t.setDaemon(true);
		return t;
	}
}

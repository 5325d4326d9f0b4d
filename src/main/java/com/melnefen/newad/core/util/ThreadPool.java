package com.melnefen.newad.core.util;

import java.util.concurrent.ExecutorService;

/** The ad library's background worker (made by DataHelper.init) and its config flag. */
public class ThreadPool {
	/** True once the ad config was fetched since the last initAds. */
	public static volatile boolean ready = false;
	static ExecutorService executor;
}

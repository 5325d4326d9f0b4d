package com.daltaren.prettymagazine.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background threads; made again on the next execute after shutdown. */
public class BackgroundTasks {
	private static ExecutorService executor;

	public static synchronized void execute(Runnable task) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		executor.execute(task);
	}

	public static synchronized void shutdown() {
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}
}

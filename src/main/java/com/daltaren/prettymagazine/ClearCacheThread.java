package com.daltaren.prettymagazine;

import com.daltaren.prettymagazine.util.AppHelper;

import java.io.File;

/** Deletes the files of the image cache, then closes the wait dialog and says so. */
class ClearCacheThread extends Thread {
	final PreferenceActivity activity;

	ClearCacheThread(PreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		File[] files = AppHelper.getCacheFile(activity, "x").getParentFile().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		activity.runOnUiThread(new CacheClearedRunnable(activity));
	}
}

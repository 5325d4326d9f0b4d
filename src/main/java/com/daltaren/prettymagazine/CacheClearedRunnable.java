package com.daltaren.prettymagazine;

import android.widget.Toast;

import com.axapp.biggestloser.R;

/** Closes the wait dialog of ClearCacheThread and says the cache is cleared. */
class CacheClearedRunnable implements Runnable {
	private final PreferenceActivity activity;

	CacheClearedRunnable(PreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		Toast.makeText(activity, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
	}
}

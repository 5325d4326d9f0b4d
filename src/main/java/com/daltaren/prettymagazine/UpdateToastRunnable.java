package com.daltaren.prettymagazine;

import android.widget.Toast;

import com.axapp.biggestloser.R;

/** Tells the outcome of the update check: "1" newer version, "0" current, null failure. */
class UpdateToastRunnable implements Runnable {
	private final PreferenceActivity activity;
	private final String result;

	UpdateToastRunnable(PreferenceActivity activity, String result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		Toast.makeText(activity, result == null ? R.string.update_fail
				: "1".equals(result) ? R.string.update_new : R.string.update_none,
				Toast.LENGTH_SHORT).show();
	}
}

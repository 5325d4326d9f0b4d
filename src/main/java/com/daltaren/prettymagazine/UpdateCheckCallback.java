package com.daltaren.prettymagazine;

import android.app.ProgressDialog;

import com.daltaren.prettymagazine.util.ResultCallback;

/** Closes the check's dialog and tells the outcome: "1" newer version, "0" current, null failure. */
class UpdateCheckCallback extends ResultCallback {
	final PreferenceActivity activity;
	private final ProgressDialog dialog;

	UpdateCheckCallback(PreferenceActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(final String result) {
		activity.runOnUiThread(new CancelDialogRunnable(this, dialog));
		activity.runOnUiThread(new UpdateToastRunnable(activity, result));
	}
}

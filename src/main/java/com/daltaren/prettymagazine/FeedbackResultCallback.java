/*
 * Receives the reply to the feedback POST and passes it to a FeedbackToastRunnable on the
 * activity's UI thread, which closes the wait dialog and shows the outcome.
 */
package com.daltaren.prettymagazine;

import com.daltaren.prettymagazine.util.ResultCallback;

class FeedbackResultCallback extends ResultCallback {
	final PreferenceActivity activity;

	FeedbackResultCallback(PreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		this.activity.runOnUiThread(new FeedbackToastRunnable(this, result));
	}
}

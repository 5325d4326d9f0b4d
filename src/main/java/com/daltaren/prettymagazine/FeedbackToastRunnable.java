/*
 * Runs on the UI thread after a feedback request. It closes the preference screen's shared wait
 * dialog if that dialog is showing, then shows a short success or failure toast based on the reply
 * string.
 */
package com.daltaren.prettymagazine;

import android.widget.Toast;

import com.axapp.biggestloser.R;

class FeedbackToastRunnable implements Runnable {
	final FeedbackResultCallback owner;
	private final String result;

	FeedbackToastRunnable(FeedbackResultCallback owner, String result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		// This dialog is shared with cache clearing, so it is only cancelled while it is showing.
		if (owner.activity.progressDialog != null
				&& owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.cancel();
		}
		// No reply (null), "-1" and "-2" count as failure. Any other reply is reported as success.
		if (this.result == null || "-1".equals(this.result) || "-2".equals(this.result)) {
			Toast.makeText(this.owner.activity, R.string.feedback_fail, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this.owner.activity, R.string.feedback_success, Toast.LENGTH_SHORT)
					.show();
		}
	}
}

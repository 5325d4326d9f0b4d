/*
 * Runnable that cancels a progress dialog, and does nothing when the dialog is null or not
 * showing; the owner reference is only stored.
 */
package com.daltaren.prettymagazine;

import android.app.ProgressDialog;

class CancelDialogRunnable implements Runnable {
	final UpdateCheckCallback owner;
	private final ProgressDialog dialog;

	CancelDialogRunnable(UpdateCheckCallback owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}

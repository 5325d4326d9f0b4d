/*
 * Dismiss handler for the buy dialog posted by message 589. When the dialog closes, it runs the
 * caller's Runnable and then finishes the activity. If pref_key_remove_buy_dialog is true at that
 * moment, nothing runs and the activity stays open.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.DialogInterface;

final class BuyDialogDismissListener implements DialogInterface.OnDismissListener {
	final MessageHandler owner;
	private final Activity activity;
	private final Runnable run;

	BuyDialogDismissListener(MessageHandler owner, Activity activity,
			Runnable run) {
		this.owner = owner;
		this.activity = activity;
		this.run = run;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!AdController
				.getPrefs(
						this.activity).getBoolean(
								"pref_key_remove_buy_dialog", false)) {
			if (this.run != null) {
				this.run.run();
			}
			this.activity.finish();
		}
	}
}

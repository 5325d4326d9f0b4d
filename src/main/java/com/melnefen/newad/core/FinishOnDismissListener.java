/*
 * On dismissal, runs the optional action and then finishes the activity, unless the
 * remove-buy-dialog preference is set. Once that flag is true, dismissal leaves the activity open.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

	private final Activity activity;
	private final Runnable action;

	FinishOnDismissListener(Activity activity, Runnable runnable) {
		this.activity = activity;
		this.action = runnable;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!AdController.getPrefs(activity).getBoolean("pref_key_remove_buy_dialog",
				false)) {
			if(action!=null){
				action.run();
			}
			activity.finish();
		}
	}

}

/*
 * Run by AdController.checkBuyThenRun after a splash tap; it moves on to MainActivity only if the
 * remove-buy-dialog preference is now true.
 */
package com.daltaren.prettymagazine;

import com.melnefen.newad.core.AdController;

class SplashBuyCheckRunnable implements Runnable {
	final SplashActivity activity;

	SplashBuyCheckRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AdController.getPrefs(activity).getBoolean(
				"pref_key_remove_buy_dialog", false)) {
			this.activity.goToMain();
		}
	}
}

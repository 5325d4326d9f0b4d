/*
 * On dialog dismissal, hides the ad card and then either runs the follow-up action at once or
 * schedules message 598 on AdController's handler, with the delay read in minutes from
 * preferences.
 */
package com.melnefen.newad.core;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.melnefen.newad.core.view.AdCardView;

class CardDelayDismissListener implements DialogInterface.OnDismissListener {

	private final AdCardView cardView;
	private final boolean runNow;
	private final Runnable action;
	private final Context context;

	CardDelayDismissListener(AdCardView cardView, boolean runNow, Runnable action, Context context) {
		this.cardView = cardView;
		this.runNow = runNow;
		this.action = action;
		this.context = context;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		cardView.hide();
		if (runNow) {
			if (action != null) {
				action.run();
			}
		} else {
			// A stored value of 0 means no message is scheduled. For example, 5 gives 5 * 60 *
			// 1000 = 300000 ms.
			int delay = AdController.getPrefs(context).getInt("pref_key_carddelayed", 0);
			if (delay != 0) {
				Message m = new Message();
				m.what = 598;
				m.obj = context;
				// Removing pending 598 messages first keeps only one scheduled, so each new
				// dismissal restarts the delay.
				AdController.handler.removeMessages(598);
				AdController.handler.sendMessageDelayed(m, delay * 60 * 1000);
			}
		}
	}

}

/*
 * Shows the card list that a LoadItemsRunnable has loaded, passing on its context, flag, callback
 * and items; skipTimeRecord goes in as fromBroadcast. If showCardList throws and this app is still
 * in front, message 598 is re-armed after the configured minutes so the card loop continues.
 * Failures during this recovery are ignored.
 */
package com.melnefen.newad.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;

import com.melnefen.newad.core.util.PrefsEditor;

import java.util.List;

final class CardShowRunner implements Runnable {
	final LoadItemsRunnable owner;

	CardShowRunner(LoadItemsRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			AdController.showCardList(owner.context, owner.skipTimeRecord,
					owner.callback, owner.items);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ActivityManager am = (ActivityManager) owner.context
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
						.getRunningTasks(1);
				// An empty task list throws here, and the inner catch absorbs it.
				String sourceName = runningTaskInfos.get(0).topActivity
						.getPackageName();
				if (sourceName != null
						&& sourceName.equals(owner.context.getPackageName())) {
					PrefsEditor prefs = AdController.getPrefs(owner.context);
					int delayTime = prefs.getInt("pref_key_carddelayed", 0);
					if (delayTime != 0) {
						Message m = new Message();
						m.what = 598;
						m.obj = owner.context;
						AdController.handler.removeMessages(598);
						AdController.handler.sendMessageDelayed(m, delayTime * 60
								* 1000);
					}
				}
			} catch (Exception e1) {
				// Ignore
			}
		}
	}
}

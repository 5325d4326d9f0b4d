/*
 * Callback for AdController.handler that maps message codes to UI actions. 598 loads card items by
 * running LoadItemsRunnable directly on the handler's thread. 586 shows the slot-4 ad dialog over
 * an activity, 589 opens the buy dialog from an [activity, runnable] payload with the slot in
 * arg1, and 568 shows a slot-2 dialog from a [context, listener] payload.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.melnefen.newad.core.util.DataHelper;

final class MessageHandler implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 598:
			{
				final Context context = (Context) msg.obj;
				new LoadItemsRunnable(
						context, false, null, DataHelper.CARD_TYPE).run();
				break;
			}
			case 586:
			{
				Activity activity = (Activity) msg.obj;
				AdController.showAdDialog(activity, 4,
						new ActivityDismissListener(
								this, activity), true);
				break;
			}
			case 589:
			{
				Object[] data = (Object[]) msg.obj;
				final Activity activity = (Activity) data[0];
				final Runnable run = (Runnable) data[1];
				int adslot = msg.arg1;
				AdController.showBuyDialog(activity,
						new BuyDialogDismissListener(
								this, activity, run), true, adslot);
				break;
			}
			case 568:
			{
				Object[] data2 = (Object[]) msg.obj;
				AdController.showAdDialog((Context) data2[0],
						2, (DialogInterface.OnDismissListener) data2[1], true);
				break;
			}
		}
		// Returning false lets Handler also call its own handleMessage after this callback.
		return false;
	}
}

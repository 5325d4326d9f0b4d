/*
 * Dialog dismiss listener that, whenever its dialog closes, passes the activity it was built with
 * to DataHelper.dismissBuyDialog, whatever dialog is reported.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.melnefen.newad.core.util.DataHelper;

class ActivityDismissListener implements DialogInterface.OnDismissListener {

	private final Activity activity;
	final MessageHandler owner;

	ActivityDismissListener(MessageHandler messageHandler, Activity activity) {
		this.owner = messageHandler;
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataHelper.dismissBuyDialog(activity);
	}

}

/*
 * Dialog key listener that finishes the hosting activity and dismisses the dialog when Back is
 * pressed.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	private final Context context;

	BackKeyDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && context instanceof Activity) {
			((Activity) context).finish();
			dialog.dismiss();
		}

		// Returning true for every key, not just Back, marks all key events as consumed, so the
		// dialog never handles any key itself.
		return true;
	}

}

package com.daltaren.prettymagazine;

import android.os.Handler;
import android.os.Message;

/** Message 8 ends the window in which a second back press exits. */
class ExitHandlerCallback implements Handler.Callback {
	final MainActivity activity;

	ExitHandlerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 8) {
			return false;
		}
		activity.exitPending = false;
		return true;
	}
}

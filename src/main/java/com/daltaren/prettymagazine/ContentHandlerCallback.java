package com.daltaren.prettymagazine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.axapp.biggestloser.R;

/** A tap on the pages (message 1 of MessageViewPager) shows or hides the operation bar. */
class ContentHandlerCallback implements Handler.Callback {
	final ContentActivity activity;

	ContentHandlerCallback(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 1) {
			return false;
		}
		boolean shown = activity.findViewById(R.id.operation).getVisibility() == View.VISIBLE;
		activity.findViewById(shown ? R.id.btn_unexpand : R.id.btn_expand).performClick();
		return true;
	}
}

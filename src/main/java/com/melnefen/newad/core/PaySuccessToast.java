/*
 * Runnable posted by UpaySmsResultCallback when an SMS payment returns code 100; it shows a long
 * "payment succeeded" toast on the activity.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.widget.Toast;

class PaySuccessToast implements Runnable {

	final UpaySmsResultCallback parent;
	private final Activity activity;

	PaySuccessToast(UpaySmsResultCallback upaySmsResultCallback, Activity activity) {
		this.parent = upaySmsResultCallback;
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "支付成功!", Toast.LENGTH_LONG)
				.show();
	}

}

/*
 * Reacts to an SMS payment outcome. Cancel and fail fire the dismiss listener with a null dialog
 * and finish the activity, while success checks the result code.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.upay.pay.upay_sms.UpaySmsCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UpaySmsResultCallback implements UpaySmsCallback {

	private final DialogInterface.OnDismissListener listener;
	private final Activity activity;

	UpaySmsResultCallback(DialogInterface.OnDismissListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onCancel(JSONObject result) {
		if (listener != null) {
			listener.onDismiss(null);
		}
		activity.finish();
	}

	@Override
	public void onFail(JSONObject result) {
		if (listener != null) {
			listener.onDismiss(null);
		}
		activity.finish();
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// Only code 100 counts as paid: it sets the remove-buy-dialog flag and toasts success
			// without finishing. Any other code toasts failure, fires the listener and finishes
			// the activity.
			if ("100".equals(result.getString("code"))) {
				AdController.getPrefs(activity).put(
						"pref_key_remove_buy_dialog", true);
				AdController.handler.post(new PaySuccessToast(this, activity));
			} else {
				AdController.handler.post(new PayFailToast(this, activity));
				if (listener != null) {
					listener.onDismiss(null);
				}
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Handles a JSON status response. Status 1 toasts that payment is done, sets the remove-banner
 * flag and fires the dismiss listener. Status 2 stores order_id and posts the ad dialog. Any other
 * status, or a parse error, sends message 586 with the context.
 */
package com.melnefen.newad.core;

import android.content.Context;
import android.content.DialogInterface;

import com.melnefen.newad.core.util.ResultHandler;

import org.json.JSONObject;

class StatusResponseHandler extends ResultHandler {

	private final Context context;
	private final DialogInterface.OnDismissListener listener;

	StatusResponseHandler(Context context,
			DialogInterface.OnDismissListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			if (status == 1) {
				AdController.handler.post(new StatusAlreadyPaidToast(this, context));
				AdController.getPrefs(context).put("pref_key_remove_banner", true);
				if (listener != null) {
					// The listener runs immediately in this method, not through the handler, and
					// gets a null dialog.
					listener.onDismiss(null);
				}
			} else if (status == 2) {
				// 未支付
				AdController.getPrefs(context).put("pref_key_order_no",
						json.getString("order_id"));
				// The order id is saved before the dialog is posted, so it is already stored when
				// the dialog runs.
				AdController.handler.post(new ShowDismissRunnable(this, context, listener));
			} else {
				AdController.handler.obtainMessage(586, context)
						.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AdController.handler.obtainMessage(586, context).sendToTarget();
		}
	}

}

/*
 * Parses a JSON response and maps its status onto the AdListener: 1 calls onAdClosed, 2 calls
 * onAdFailed with order_id, and any other value calls onAdShown.
 */
package com.melnefen.newad.core;

import com.melnefen.newad.core.util.ResultHandler;

import org.json.JSONObject;

class OrderStatusHandler extends ResultHandler {

	private final AdListener callback;

	OrderStatusHandler(AdListener callback) {
		this.callback = callback;
	}

	@Override
	protected void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			if (status == 1) {
				callback.onAdClosed();
			} else if (status == 2) {
				callback.onAdFailed(json.getString("order_id"));
			} else {
				callback.onAdShown();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onAdShown();
			}
		}
	}

}

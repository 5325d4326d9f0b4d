// Stand-in for the SMS billing SDK: nothing is charged; a payment answers unpaid (onFail, code "101").
package com.upay.pay.upay_sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

/** Answers on the main thread: onFail unless a test set the next result, then onSuccess with that code. */
public class UpaySms {

	private static String nextResult;

	/** For tests only: the next pay answers onSuccess with this code ("100" = paid); used once. */
	public static synchronized void setNextResult(String code) {
		nextResult = code;
	}

	private static synchronized String takeNextResult() {
		String code = nextResult;
		nextResult = null;
		return code;
	}

	public void pay(Activity activity, HashMap<String, String> params, final UpaySmsCallback callback) {
		final String code = takeNextResult();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (code == null) {
					callback.onFail(new JSONObject(Collections.singletonMap("code", "101")));
				} else {
					callback.onSuccess(new JSONObject(Collections.singletonMap("code", code)));
				}
			}
		});
	}
}

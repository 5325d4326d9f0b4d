/*
 * Wraps an UpaySmsCallback so that each cancel, fail and success result first has its code logged
 * through DataHelper.logResult under the given tag. The result is then passed unchanged to the
 * delegate, if there is one.
 */
package com.melnefen.newad.core;

import android.app.Activity;

import com.melnefen.newad.core.util.DataHelper;
import com.upay.pay.upay_sms.UpaySmsCallback;

import org.json.JSONObject;

class UpaySmsLoggingCallback implements UpaySmsCallback {

	private final Activity activity;
	private final String tag;
	private final UpaySmsCallback delegate;

	UpaySmsLoggingCallback(Activity activity, String tag, UpaySmsCallback delegate) {
		this.activity = activity;
		this.tag = tag;
		this.delegate = delegate;
	}

	@Override
	public void onCancel(JSONObject result) {
		// A missing code or a null result only prints a stack trace. The delegate is still called,
		// so logging never blocks delivery.
		try {
			String code = result.getString("code");
			DataHelper.logResult(activity, tag, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (delegate != null) {
			delegate.onCancel(result);
		}
	}

	@Override
	public void onFail(JSONObject result) {
		try {
			String code = result.getString("code");
			DataHelper.logResult(activity, tag, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (delegate != null) {
			delegate.onFail(result);
		}
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			String code = result.getString("code");
			DataHelper.logResult(activity, tag, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (delegate != null) {
			delegate.onSuccess(result);
		}
	}

}

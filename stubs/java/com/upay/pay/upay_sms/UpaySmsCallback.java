// Stand-in for the SMS billing SDK's callback: each answer is a JSONObject with a "code".
package com.upay.pay.upay_sms;

import org.json.JSONObject;

public interface UpaySmsCallback {

	void onSuccess(JSONObject result);

	void onFail(JSONObject result);

	void onCancel(JSONObject result);
}

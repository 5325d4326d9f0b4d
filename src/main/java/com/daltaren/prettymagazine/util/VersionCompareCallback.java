package com.daltaren.prettymagazine.util;

import android.util.Log;

import org.json.JSONObject;

/** Hands the callback "1" when the answer's versionCode is above current, "0" when not, null on failure. */
class VersionCompareCallback extends ResultCallback {
	private final int current;
	private final ResultCallback callback;

	VersionCompareCallback(int current, ResultCallback callback) {
		this.current = current;
		this.callback = callback;
	}

	@Override
	public void onResult(String result) {
		String newer = null;
		try {
			if (result != null) {
				newer = new JSONObject(result).getInt("versionCode") > current ? "1" : "0";
			}
		} catch (Exception e) {
			Log.w("UpdateChecker", "bad answer: " + result);
		}
		callback.onResult(newer);
	}
}

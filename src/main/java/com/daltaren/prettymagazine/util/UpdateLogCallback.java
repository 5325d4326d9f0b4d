package com.daltaren.prettymagazine.util;

import android.util.Log;

/** The silent update check's callback: only logs the answer. */
class UpdateLogCallback extends ResultCallback {
	@Override
	public void onResult(String result) {
		Log.i("UpdateChecker", "newer version: " + result);
	}
}

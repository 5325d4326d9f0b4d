package com.daltaren.prettymagazine.util;

import android.content.Context;
import android.os.Bundle;

/** Asks the API server (type 1) whether a newer version code exists. */
public class UpdateChecker {
	public static boolean hasChecked(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("update_checked", false);
	}

	/** The silent check: marks it done and only logs the answer. */
	public static void check(Context context) {
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("update_checked", true).commit();
		checkUpdate(context, new UpdateLogCallback());
	}

	/** Hands the callback "1" when the server has a newer version, "0" when not, null on failure. */
	public static void checkUpdate(Context context, final ResultCallback callback) {
		final int current = AppHelper.getVersionCode(context);
		Bundle params = new Bundle();
		params.putString("pa", context.getPackageName());
		params.putString("version", String.valueOf(current));
		new PostRequest(params, AppHelper.getApiUrl(), 1).execute(new VersionCompareCallback(current, callback));
	}
}

package com.daltaren.prettymagazine.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the user's actions (0 launch, 1 bookmark, 2 search, 4 exit) in prefs "actions" while the user has joined. */
public class ActionLogger {
	public static void init(Context context) {
		logAction(context, 0);
	}

	public static void logAction(Context context, int action) {
		if (AppHelper.isJoinEnabled(context)) {
			SharedPreferences actions = context.getSharedPreferences("actions", Context.MODE_PRIVATE);
			String key = String.valueOf(action);
			actions.edit().putInt(key, actions.getInt(key, 0) + 1).commit();
		}
	}
}

/*
 * Runs on the ad worker queued by DataHelper.prepare: a 200 answer is parsed as one JSON object,
 * and each top-level key is stored as a boolean, int, long or text. The finally step always clears
 * DataHelper.loading. After a failed request or parse, ready stays false and the next prepare call
 * queues another try.
 */
package com.melnefen.newad.core.util;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

/** Fetches the ad config into prefs pref_key_<key>; sets ThreadPool.ready once it arrived. */
class ConfigLoadRunnable implements Runnable {
	private final Context context;

	ConfigLoadRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String body = DataHelper.request(DataHelper.adUrl(context, "config"), null);
			if (body != null) {
				JSONObject config = new JSONObject(body);
				PrefsEditor prefs = DataHelper.prefs(context);
				for (Iterator keys = config.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					Object value = config.get(key);
					if (value instanceof Boolean) {
						prefs.put("pref_key_" + key, ((Boolean) value).booleanValue());
					} else if (value instanceof Integer && !DataHelper.LONG_KEYS.contains(key)) {
						prefs.put("pref_key_" + key, ((Integer) value).intValue());
					} else if (value instanceof Number) {
						prefs.put("pref_key_" + key, ((Number) value).longValue());
					} else {
						// Strings and anything else, such as nested objects or arrays, are stored
						// as their text.
						prefs.put("pref_key_" + key, String.valueOf(value));
					}
				}
				ThreadPool.ready = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DataHelper.loading = false;
		}
	}
}

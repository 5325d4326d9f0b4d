/*
 * Each put opens its own editor and commits synchronously, so the write is done before the call
 * returns. The number getters go through getAll, so a value written by put(int) or put(long) reads
 * back, narrowed by intValue for getInt.
 */
package com.melnefen.newad.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Named SharedPreferences with defaults; numbers read back whether stored as int or long; put commits. */
public class PrefsEditor {
	private final SharedPreferences prefs;

	public PrefsEditor(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public int getInt(String key, int def) {
		// getAll avoids the ClassCastException SharedPreferences.getInt throws on a stored long; a
		// stored string or boolean gives def.
		Object v = prefs.getAll().get(key);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	public long getLong(String key, long def) {
		Object v = prefs.getAll().get(key);
		return v instanceof Number ? ((Number) v).longValue() : def;
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void put(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void put(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}

/*
 * Holds one offered app, filled from a case_table cursor row or from a JSON object of the
 * service's case list, and turned into ContentValues for insertion. The static text and number
 * helpers read a named column of the current cursor row. The other row classes in this package
 * share these helpers, so a missing column throws instead of giving a default.
 */
package com.melnefen.newad.core.c;

import android.content.ContentValues;
import android.database.Cursor;

import com.melnefen.newad.core.a.CaseColumns;

import org.json.JSONObject;

import java.io.Serializable;

/** One offered app (a row of case_table, an object of the ad service's case list). */
public class CaseRecord implements Serializable {
	public String id, packageName, name, icon, url, description;
	public int typeId, versionCode, minSdk, points, order;

	public CaseRecord(Cursor c) {
		id = text(c, CaseColumns.CASE_ID);
		typeId = number(c, CaseColumns.TYPE_ID);
		packageName = text(c, CaseColumns.PACKAGE_NAME);
		name = text(c, CaseColumns.NAME);
		versionCode = number(c, CaseColumns.VERSION_CODE);
		minSdk = number(c, CaseColumns.MIN_SDK);
		points = number(c, CaseColumns.POINTS);
		icon = text(c, CaseColumns.ICON);
		url = text(c, CaseColumns.URL);
		description = text(c, CaseColumns.DESCRIPTION);
		order = number(c, CaseColumns.ORDER);
	}

	/**
	 * optString and optInt give an empty string or 0 for absent keys, so an incomplete object
	 * still builds a record instead of throwing.
	 */
	public CaseRecord(JSONObject o) {
		id = o.optString("id");
		typeId = o.optInt("type");
		packageName = o.optString("packageName");
		name = o.optString("name");
		versionCode = o.optInt("versionCode");
		minSdk = o.optInt("minSdk");
		points = o.optInt("points");
		icon = o.optString("icon");
		url = o.optString("url");
		description = o.optString("description");
		order = o.optInt("order");
	}

	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		v.put(CaseColumns.CASE_ID, id);
		v.put(CaseColumns.TYPE_ID, typeId);
		v.put(CaseColumns.PACKAGE_NAME, packageName);
		v.put(CaseColumns.NAME, name);
		v.put(CaseColumns.VERSION_CODE, versionCode);
		v.put(CaseColumns.MIN_SDK, minSdk);
		v.put(CaseColumns.POINTS, points);
		v.put(CaseColumns.ICON, icon);
		v.put(CaseColumns.URL, url);
		v.put(CaseColumns.DESCRIPTION, description);
		v.put(CaseColumns.ORDER, order);
		return v;
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such column.
	 */
	static String text(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	static int number(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(column));
	}
}

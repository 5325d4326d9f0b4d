package com.melnefen.newad.core.c;

import android.content.ContentValues;
import android.database.Cursor;

import com.melnefen.newad.core.a.CaseColumns;

/** A row of pic_ad_table: a picture ad for a link ("url") or an app ("apk"). */
public class AdInfo {
	public String type, packageName, minSdk, url;

	public AdInfo(Cursor c) {
		type = CaseRecord.text(c, "type");
		packageName = CaseRecord.text(c, CaseColumns.PACKAGE_NAME);
		minSdk = CaseRecord.text(c, CaseColumns.MIN_SDK);
		url = CaseRecord.text(c, CaseColumns.URL);
	}

	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		v.put("type", type);
		v.put(CaseColumns.PACKAGE_NAME, packageName);
		v.put(CaseColumns.MIN_SDK, minSdk);
		v.put(CaseColumns.URL, url);
		return v;
	}
}

/*
 * Holds one shortcut_table row, built from a cursor row or from an offered CaseRecord, and written
 * back with toContentValues. The CaseRecord constructor stores the case id as packageName and the
 * app's package as targetPackage, so the stored key is the case id.
 */
package com.melnefen.newad.core.c;

import android.content.ContentValues;
import android.database.Cursor;

import com.melnefen.newad.core.a.ShortcutColumns;

/** A launchable item (a row of shortcut_table); packageName is its key, also the key of its download. */
public class AdItem {
	public String packageName, targetPackage, name, url, shortcutId;
	public int versionCode;
	public boolean autoDownload;

	public AdItem(Cursor c) {
		packageName = CaseRecord.text(c, ShortcutColumns.PACKAGE_NAME);
		targetPackage = CaseRecord.text(c, ShortcutColumns.TARGET_PACKAGE);
		name = CaseRecord.text(c, ShortcutColumns.NAME);
		url = CaseRecord.text(c, ShortcutColumns.URL);
		versionCode = CaseRecord.number(c, ShortcutColumns.VERSION_CODE);
		// Any nonzero stored value counts as true, which matches the 1 or 0 that toContentValues
		// writes.
		autoDownload = CaseRecord.number(c, ShortcutColumns.AUTO_DOWNLOAD) != 0;
		shortcutId = CaseRecord.text(c, ShortcutColumns.SHORTCUT_ID);
	}

	/**
	 * autoDownload stays false and shortcutId stays null here, so a row written from such an item
	 * stores 0 and a null shortcut id.
	 */
	public AdItem(CaseRecord c) {
		packageName = c.id;
		targetPackage = c.packageName;
		name = c.name;
		url = c.url;
		versionCode = c.versionCode;
	}

	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		v.put(ShortcutColumns.PACKAGE_NAME, packageName);
		v.put(ShortcutColumns.TARGET_PACKAGE, targetPackage);
		v.put(ShortcutColumns.NAME, name);
		v.put(ShortcutColumns.URL, url);
		v.put(ShortcutColumns.VERSION_CODE, versionCode);
		v.put(ShortcutColumns.AUTO_DOWNLOAD, autoDownload ? 1 : 0);
		v.put(ShortcutColumns.SHORTCUT_ID, shortcutId);
		return v;
	}
}

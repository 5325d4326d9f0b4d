/*
 * Maps one notify_table row to fields and back: the constructor reads the row the cursor is
 * positioned on, and toContentValues gives the values for an insert or update.
 */
package com.melnefen.newad.core.c;

import android.content.ContentValues;
import android.database.Cursor;

import com.melnefen.newad.core.a.NotifyColumns;

/** A row of notify_table: how often a package was notified. */
public class AdEntry {
	public String packageName;
	public int notifyCount;

	public AdEntry(Cursor c) {
		packageName = CaseRecord.text(c, NotifyColumns.PACKAGE_NAME);
		notifyCount = CaseRecord.number(c, NotifyColumns.NOTIFY_COUNT);
	}

	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		v.put(NotifyColumns.PACKAGE_NAME, packageName);
		v.put(NotifyColumns.NOTIFY_COUNT, notifyCount);
		return v;
	}
}

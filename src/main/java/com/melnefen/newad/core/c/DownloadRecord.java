/*
 * Builds a recorded download from the current download_table row. Status 1 becomes finished, and
 * the data blob is read back with Java deserialization, taking its text as the file path.
 */
package com.melnefen.newad.core.c;

import android.content.pm.PackageManager;
import android.database.Cursor;

import com.melnefen.newad.core.a.DownloadColumns;
import com.melnefen.newad.core.util.DataHelper;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/** A recorded download (pm is not needed: the file's tag is its recorded package). */
public class DownloadRecord {
	public String id, packageName, filePath, fileTag;
	public int versionCode;
	public boolean finished;

	public DownloadRecord(PackageManager pm, Cursor c) {
		id = CaseRecord.text(c, DownloadColumns.ID);
		packageName = CaseRecord.text(c, DownloadColumns.PACKAGE_NAME);
		versionCode = CaseRecord.number(c, DownloadColumns.VERSION_CODE);
		finished = CaseRecord.number(c, DownloadColumns.STATUS) == 1;
		fileTag = packageName;
		ObjectInputStream in = null;
		// Any failure, including a null or corrupt blob, leaves filePath empty instead of
		// throwing, so new File(filePath).exists() is false for callers such as clearExpired and
		// openCase.
		try {
			in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(c.getColumnIndexOrThrow(DownloadColumns.DATA))));
			filePath = String.valueOf(in.readObject());
		} catch (Exception e) {
			filePath = "";
		} finally {
			DataHelper.closeQuietly(in);
		}
	}
}

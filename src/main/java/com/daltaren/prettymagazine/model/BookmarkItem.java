/*
 * Carries a bookmark to and from BookmarkProvider. The cursor constructor reads a full row
 * including its _id. toContentValues writes only the three data columns, leaving the key to the
 * table's autoincrement.
 */
package com.daltaren.prettymagazine.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.daltaren.prettymagazine.provider.BookmarkProvider;

/** A bookmarked article: its number, category and title. */
public class BookmarkItem {
	/**
	 * This stays 0 unless the object was read from a cursor.
	 */
	public long id;
	public String no, categoryId, title;

	public BookmarkItem(String no, String categoryId, String title) {
		this.no = no;
		this.categoryId = categoryId;
		this.title = title;
	}

	public BookmarkItem(Cursor cursor) {
		this(cursor.getString(cursor.getColumnIndexOrThrow(BookmarkProvider.COLUMN_NO)),
				cursor.getString(cursor.getColumnIndexOrThrow(BookmarkProvider.COLUMN_CATEGORY_ID)),
				cursor.getString(cursor.getColumnIndexOrThrow(BookmarkProvider.COLUMN_TITLE)));
		id = cursor.getLong(cursor.getColumnIndexOrThrow(BookmarkProvider.COLUMN_ID));
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// no is UNIQUE in the table, so adding a bookmark for an article already saved makes the
		// provider's insert return null.
		values.put(BookmarkProvider.COLUMN_NO, no);
		values.put(BookmarkProvider.COLUMN_CATEGORY_ID, categoryId);
		values.put(BookmarkProvider.COLUMN_TITLE, title);
		return values;
	}
}

/*
 * Stores bookmarks in SQLite. Query cursors watch the uri they were asked with, and every
 * successful insert and every delete notify their uri. That makes a cursor adapter such as
 * BookmarkAdapter requery and get onContentChanged. Readers and writers must therefore use the
 * same uri, CONTENT_URI. update changes nothing.
 */
package com.daltaren.prettymagazine.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** Bookmarks in SQLite, one row per article number; changes notify the bookmark uri. */
public class BookmarkProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.axapp.biggestloser.bookmarks/bookmarks");
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_NO = "no";
	public static final String COLUMN_CATEGORY_ID = "category_id";
	public static final String COLUMN_TITLE = "title";
	public static final String ORDER_COLUMN = COLUMN_ID;

	private BookmarkDbHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new BookmarkDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = dbHelper.getReadableDatabase().query("bookmarks", projection, selection, selectionArgs, null, null, sortOrder);
		// Only changes notified on this same uri reach the cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = dbHelper.getWritableDatabase().insert("bookmarks", null, values);
		// insert returns -1 on a failed insert such as a repeated article number, and no change is
		// notified then.
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection deletes every row, and the change is notified even when the count is 0.
		int count = dbHelper.getWritableDatabase().delete("bookmarks", selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

class BookmarkDbHelper extends SQLiteOpenHelper {
	BookmarkDbHelper(Context context) {
		super(context, "bookmarks.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// CursorAdapter needs a column named _id, and no is UNIQUE so each article can be
		// bookmarked only once.
		db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, no INTEGER UNIQUE, category_id INTEGER, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

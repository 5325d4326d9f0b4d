/*
 * The provider answers queries straight from the "articles" table of ArticleDbHelper's database,
 * and its write methods change nothing, returning null or 0. The database is built lazily: the
 * first getReadableDatabase runs onCreate, which makes the table and inserts every article read by
 * AppHelper.readJson. With version 1 and an empty onUpgrade, the table is filled once per database
 * file.
 */
package com.daltaren.prettymagazine.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.daltaren.prettymagazine.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/** Read-only articles, kept in SQLite and filled from assets/articles.json when the database is made. */
public class ArticleProvider extends ContentProvider {
	private ArticleDbHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new ArticleDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is ignored, and no notification uri is set on the cursor.
		return dbHelper.getReadableDatabase().query("articles", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

class ArticleDbHelper extends SQLiteOpenHelper {
	private final Context context;

	ArticleDbHelper(Context context) {
		super(context, "articles.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// no is the primary key, so a repeated number in the JSON makes db.insert return -1 and
		// that article is skipped without an exception.
		db.execSQL("CREATE TABLE articles (no INTEGER PRIMARY KEY, category_id INTEGER, title TEXT, content TEXT, summary TEXT, image_url TEXT)");
		try {
			JSONArray array = AppHelper.readJson(context, "articles.json");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ContentValues values = new ContentValues();
				// A missing "no", "categoryId", "title" or "content" throws JSONException, which
				// lands in the catch below.
				values.put(ArticleContract.COLUMN_NO, item.getInt("no"));
				values.put(ArticleContract.COLUMN_CATEGORY_ID, item.getString("categoryId"));
				values.put(ArticleContract.COLUMN_TITLE, item.getString("title"));
				values.put(ArticleContract.COLUMN_CONTENT, item.getString("content"));
				// optString gives an empty string when summary or imageUrl is absent.
				values.put(ArticleContract.COLUMN_SUMMARY, item.optString("summary"));
				values.put(ArticleContract.COLUMN_IMAGE_URL, item.optString("imageUrl"));
				db.insert("articles", null, values);
			}
		} catch (Exception e) {
			// Rolls the creation back, so the next open tries again.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

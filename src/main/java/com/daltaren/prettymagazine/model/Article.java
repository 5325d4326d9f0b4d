/*
 * Copies the cursor's current row into fields by column name. The cursor must sit on a row and
 * hold all six columns, or getColumnIndexOrThrow throws IllegalArgumentException. CategoryPage
 * queries with a null projection, so every column is there.
 */
package com.daltaren.prettymagazine.model;

import android.database.Cursor;

import com.daltaren.prettymagazine.provider.ArticleContract;

/** One magazine article, read from a row of the articles provider. */
public class Article {
	/**
	 * All values are read as strings, including the integer columns no and category_id.
	 */
	public String no, categoryId, title, content, summary, imageUrl;

	public Article(Cursor cursor) {
		no = cursor.getString(cursor.getColumnIndexOrThrow(ArticleContract.COLUMN_NO));
		categoryId = cursor.getString(cursor.getColumnIndexOrThrow(ArticleContract.COLUMN_CATEGORY_ID));
		title = cursor.getString(cursor.getColumnIndexOrThrow(ArticleContract.COLUMN_TITLE));
		content = cursor.getString(cursor.getColumnIndexOrThrow(ArticleContract.COLUMN_CONTENT));
		summary = cursor.getString(cursor.getColumnIndexOrThrow(ArticleContract.COLUMN_SUMMARY));
		imageUrl = cursor.getString(cursor.getColumnIndexOrThrow(ArticleContract.COLUMN_IMAGE_URL));
	}
}

/*
 * Names the articles provider's uri and the columns of the table ArticleDbHelper builds.
 * ORDER_COLUMN, the article number, is used with " desc" by both the list and the locator queries,
 * so both get the same order.
 */
package com.daltaren.prettymagazine.provider;

import android.net.Uri;

/** Uri and columns of the articles provider. */
public final class ArticleContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.axapp.biggestloser.articles/articles");
	public static final String COLUMN_NO = "no";
	public static final String COLUMN_CATEGORY_ID = "category_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_SUMMARY = "summary";
	public static final String COLUMN_IMAGE_URL = "image_url";
	public static final String ORDER_COLUMN = COLUMN_NO;
}

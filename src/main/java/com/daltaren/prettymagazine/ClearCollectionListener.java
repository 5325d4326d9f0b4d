/*
 * Dialog click listener that deletes every bookmark row through the bookmark provider, since
 * delete gets no selection; which button was pressed is not checked.
 */
package com.daltaren.prettymagazine;

import android.content.DialogInterface;

import com.daltaren.prettymagazine.provider.BookmarkProvider;

class ClearCollectionListener implements DialogInterface.OnClickListener {
	final CollectionActivity activity;

	ClearCollectionListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getContentResolver().delete(BookmarkProvider.CONTENT_URI, null, null);
	}
}

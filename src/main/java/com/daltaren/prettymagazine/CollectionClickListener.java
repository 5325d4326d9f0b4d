/*
 * Click handler for collection rows that acts on the clicked view's tag and ignores views with no
 * tag. A tagged ImageView deletes the bookmark in its tag, and any other view passes the click on
 * to the view held in its tag.
 */
package com.daltaren.prettymagazine;

import android.view.View;
import android.widget.ImageView;

import com.daltaren.prettymagazine.model.BookmarkItem;
import com.daltaren.prettymagazine.provider.BookmarkProvider;

class CollectionClickListener implements View.OnClickListener{
	final CollectionActivity activity;

	CollectionClickListener(CollectionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Object 	tag = view.getTag();
		if(tag == null)
			return;
		if (view instanceof ImageView) {
			BookmarkItem	bookmarkItem = (BookmarkItem)tag;
			// The selection is built as raw text; for example, id 7 gives COLUMN_ID + "=7".
			activity.getContentResolver().delete(BookmarkProvider.CONTENT_URI, BookmarkProvider.COLUMN_ID + "=" + bookmarkItem.id, null);
			return;
		}
		((View)tag).performClick();
	}
}

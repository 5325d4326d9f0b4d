/*
 * Shows the bookmark rows of a cursor inside CollectionActivity, using the activity's inflater,
 * click listener, list and layout. newView builds each row once and keeps its views in a
 * ViewHolder set as the row's tag. bindView then fills a row from the cursor's current position
 * and puts the BookmarkItem on the delete image, so the one shared listener knows which bookmark
 * was tapped. When a content change leaves no rows, the activity's screen switches to its empty
 * state.
 */
package com.daltaren.prettymagazine;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.model.BookmarkItem;

/** Bookmark rows: the title and a delete image; with no rows left the empty image shows. */
class BookmarkAdapter extends CursorAdapter {
	final CollectionActivity activity;

	BookmarkAdapter(Context context, CollectionActivity activity, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list view adds the row itself.
		View row = activity.inflater.inflate(R.layout.bookmark_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.titleText = (TextView) row.findViewById(R.id.tv_item_title);
		holder.deleteImage = (ImageView) row.findViewById(R.id.iv_delete);
		// All rows share one listener and are told apart only by the tag that bindView sets on
		// this image.
		holder.deleteImage.setOnClickListener(activity.clickListener);
		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) row.getTag();
		// A fresh BookmarkItem is read from the cursor's current row on each bind, so a recycled
		// row never keeps its old bookmark.
		holder.bookmark = new BookmarkItem(cursor);
		holder.titleText.setText(holder.bookmark.title);
		holder.deleteImage.setTag(holder.bookmark);
	}

	@Override
	protected void onContentChanged() {
		super.onContentChanged();
		// Only the drop to zero is handled here: the delete-all button turns into back, the empty
		// image shows and the list hides.
		if (getCount() == 0) {
			((Button) activity.findViewById(R.id.btn_delete_all)).setText(R.string.back);
			activity.findViewById(R.id.iv_nothing).setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
	}
}

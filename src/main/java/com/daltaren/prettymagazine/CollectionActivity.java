package com.daltaren.prettymagazine;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.MyActivity;
import com.daltaren.prettymagazine.model.BookmarkItem;
import com.daltaren.prettymagazine.provider.BookmarkProvider;
import com.daltaren.prettymagazine.view.ConfirmDialog;

/**
 * Lists saved bookmarks, newest first by ORDER_COLUMN. Tapping a row opens ContentActivity on that
 * bookmark's article.
 */
public class CollectionActivity extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView listView;

	LayoutInflater inflater;

	View.OnClickListener clickListener = new CollectionClickListener(this);

	@Override
	protected View createContent(Bundle savedInstanceState) {
		inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.collection_layout, null);
		setContentView(contentView);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		Cursor cursor = getContentResolver().query(BookmarkProvider.CONTENT_URI, null,
				null, null, BookmarkProvider.ORDER_COLUMN + " desc");
		BookmarkAdapter adapter = new BookmarkAdapter(this, this, cursor, true);
		listView.setAdapter(adapter);

		findViewById(R.id.btn_delete_all).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// With a null cursor or no rows, the delete-all button is relabelled as back and the list
		// gives way to the empty image. onClick then sees a zero count and finishes instead of
		// asking to delete.
		if (cursor == null || cursor.getCount() == 0) {
			Button btnDeleteAll = (Button) findViewById(R.id.btn_delete_all);
			btnDeleteAll.setText(R.string.back);
			findViewById(R.id.iv_nothing).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		return contentView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_delete_all:
			if (listView.getAdapter().getCount() == 0) {
				finish();
			} else {
				new ConfirmDialog(this).setTitle(R.string.notify)
						.setMessage(R.string.delete_all_bookmark_confirm)
						.setPositiveButton(android.R.string.ok, new ClearCollectionListener(this))
						.setNegativeButton(android.R.string.cancel, null).create().show();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only rows that carry a ViewHolder tag open an article. No "pos" extra is sent, so
		// ContentActivity starts at -1 and looks the article up by its number.
		Object obj = view.getTag();
		if (obj != null) {
			ViewHolder viewHolder = (ViewHolder) obj;
			BookmarkItem item = viewHolder.bookmark;

			Intent intent = new Intent(this, ContentActivity.class);
			intent.putExtra("categoryId", item.categoryId);
			intent.putExtra("no", item.no);
			intent.putExtra("title", getString(R.string.collection));
			startActivity(intent);
		}
	}
}

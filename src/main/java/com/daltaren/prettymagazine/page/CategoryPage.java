/*
 * Each view creation queries the provider on the main thread for the category, or for all articles
 * when the id is "-3", ordered by number descending. A tap starts ContentActivity with the
 * category id and the row index, which serves as the page index because LocateArticleTask uses the
 * same order. listPosition outlives the view: onDestroyView saves the first visible row and
 * onCreateView scrolls back to it. setListPosition may come before the view exists and is applied
 * when it is built.
 */
package com.daltaren.prettymagazine.page;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.ContentActivity;
import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.provider.ArticleContract;

import java.util.ArrayList;

/** One category's articles, newest first, in ContentActivity's order; a tap opens that article. */
public class CategoryPage extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * This is the row to show first, kept while there is no view.
	 */
	private int listPosition;

	public static CategoryPage newInstance(String categoryId) {
		CategoryPage page = new CategoryPage();
		Bundle args = new Bundle();
		args.putString("categoryId", categoryId);
		page.setArguments(args);
		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String id = getArguments().getString("categoryId");
		String where = null;
		String[] args = null;
		if (!"-3".equals(id)) {
			where = ArticleContract.COLUMN_CATEGORY_ID + "=?";
			args = new String[] { id };
		}
		ArrayList articles = new ArrayList();
		// The null projection returns every column, which Article's constructor needs.
		Cursor cursor = getActivity().getContentResolver().query(ArticleContract.CONTENT_URI, null,
				where, args, ArticleContract.ORDER_COLUMN + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				articles.add(new Article(cursor));
			}
			cursor.close();
		}
		listView = new ListView(getActivity());
		listView.setAdapter(new ArticleAdapter(getActivity(), articles));
		listView.setOnItemClickListener(this);
		// Restores the row saved by onDestroyView or given through setListPosition.
		listView.setSelection(listPosition);
		return listView;
	}

	@Override
	public void onDestroyView() {
		// The position is saved before listView is cleared, since getListPosition reads the live
		// list while there is one.
		listPosition = getListPosition();
		listView = null;
		super.onDestroyView();
	}

	/** The first visible row of the list. */
	public int getListPosition() {
		// Without a view, this returns the last saved or given value.
		return listView == null ? listPosition : listView.getFirstVisiblePosition();
	}

	public void setListPosition(int position) {
		listPosition = position;
		if (listView != null) {
			listView.setSelection(position);
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ContentActivity.class);
		intent.putExtra("categoryId", getArguments().getString("categoryId"));
		// The row index is used as the page index, which holds only while both sides sort the same
		// way.
		intent.putExtra("pos", position);
		startActivity(intent);
	}
}

/*
 * Lists case names as tappable rows, followed by a close row, inside the dialog passed to the
 * constructor. setItems stores the list, and refresh rebuilds the rows from it. Each row's tag
 * holds its index, with -1 for the close row. onClick uses the tag to open the tapped case, and
 * every tap dismisses the dialog. hide and onShown only switch visibility, so rows built earlier
 * survive a hide.
 */
package com.melnefen.newad.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.util.DataHelper;

import java.util.ArrayList;

/** The cases' names, a tap acting on the case, and a close control; each closes the dialog. */
public class CardListView extends LinearLayout implements AdCardView, View.OnClickListener {
	private final Dialog dialog;
	/**
	 * Starts empty, so a refresh before setItems builds only the close row.
	 */
	private ArrayList items = new ArrayList();

	public CardListView(Context context, Dialog dialog) {
		super(context);
		this.dialog = dialog;
		setOrientation(VERTICAL);
		int pad = DataHelper.dpToPx(context, 16f);
		setPadding(pad, pad, pad, pad);
	}

	/** Keeps the cases; builds the rows now unless refresh() is to build them when shown. */
	public void setItems(ArrayList items, boolean buildOnRefresh) {
		this.items = items;
		if (!buildOnRefresh) {
			refresh();
		}
	}

	@Override
	public void refresh() {
		// Clears old rows first, so a repeated refresh does not duplicate them.
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			addRow(((CaseRecord) items.get(i)).name, i);
		}
		// Tag -1 marks the close row, which onClick skips when opening a case.
		addRow("关闭", -1);
	}

	private void addRow(String text, int position) {
		TextView row = new TextView(getContext());
		row.setText(text);
		row.setTextSize(18f);
		row.setTextColor(Color.WHITE);
		int pad = DataHelper.dpToPx(getContext(), 8f);
		row.setPadding(pad, pad, pad, pad);
		row.setTag(Integer.valueOf(position));
		row.setOnClickListener(this);
		addView(row);
	}

	@Override
	public void onClick(View v) {
		// The tag is the row's index into items at build time. If items is replaced without a
		// refresh, the index points into the new list.
		int position = ((Integer) v.getTag()).intValue();
		if (position >= 0) {
			DataHelper.openCase(getContext(), (CaseRecord) items.get(position));
		}
		dialog.dismiss();
	}

	@Override
	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void onShown() {
		setVisibility(VISIBLE);
	}
}

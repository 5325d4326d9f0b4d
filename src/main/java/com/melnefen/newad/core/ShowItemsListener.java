/*
 * When the card dialog appears, reports each loaded case to DataHelper.showItem, refreshes the
 * card view if isRefresh is set, and then tells the card it was shown.
 */
package com.melnefen.newad.core;

import android.content.Context;
import android.content.DialogInterface;

import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.util.DataHelper;
import com.melnefen.newad.core.view.AdCardView;

import java.util.ArrayList;

class ShowItemsListener implements DialogInterface.OnShowListener {

	private final ArrayList items;
	private final Context context;
	private final boolean isRefresh;
	private final AdCardView cardView;

	ShowItemsListener(ArrayList items, Context context, boolean isRefresh, AdCardView cardView) {
		this.items = items;
		this.context = context;
		this.isRefresh = isRefresh;
		this.cardView = cardView;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		int itemsSize = items.size();
		for (int i = 0; i < itemsSize; i++) {
			// Each item is cast to CaseRecord, so the list must hold only that type or a
			// ClassCastException is thrown.
			DataHelper.showItem(context, (CaseRecord) items.get(i));
		}
		if (isRefresh) {
			cardView.refresh();
		}
		cardView.onShown();
	}

}

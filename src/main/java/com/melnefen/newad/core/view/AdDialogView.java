/*
 * Shows one case picked from the stored ones, plus a close row, inside a dialog handed in by
 * attachDialog. setSlot loads every case and picks one by slot; until then the first row keeps its
 * placeholder text and has no case behind it. A tap on the case row opens that case and then
 * dismisses the dialog. A tap on the close row only dismisses it.
 */
package com.melnefen.newad.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.util.DataHelper;

import java.util.ArrayList;

/** An ad dialog's content: one offered case (a tap acts on it) and a close control. */
public class AdDialogView extends LinearLayout implements View.OnClickListener {
	private final TextView text;
	private Dialog dialog;
	private CaseRecord item;

	public AdDialogView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = DataHelper.dpToPx(context, 16f);
		setPadding(pad, pad, pad, pad);
		// Kept in a field so onClick can tell the case row from the close row, which is not
		// stored.
		text = addText("暂无推荐", 18f);
		addText("关闭", 16f);
	}

	private TextView addText(String value, float size) {
		TextView view = new TextView(getContext());
		view.setText(value);
		view.setTextSize(size);
		view.setTextColor(Color.WHITE);
		view.setPadding(0, 0, 0, DataHelper.dpToPx(getContext(), 8f));
		view.setOnClickListener(this);
		addView(view);
		return view;
	}

	/** Shows the slot's case: the slot picks one of the cases on offer. */
	public void setSlot(int slot) {
		ArrayList cases = AdDatabase.queryCases(getContext(), -1);
		if (!cases.isEmpty()) {
			// The slot wraps around the list: slot -7 with 3 cases gives 7 % 3 = 1, so the second
			// case. With no cases, item stays null.
			item = (CaseRecord) cases.get(Math.abs(slot) % cases.size());
			text.setText(item.name + "\n" + item.description);
		}
	}

	public void attachDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A tap on the placeholder row before any case was set does nothing and leaves the dialog
		// open.
		if (v == text && item == null) {
			return;
		}
		if (v == text) {
			DataHelper.openCase(getContext(), item);
		}
		// Without attachDialog no tap closes anything, though a case tap still opens the case.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

package com.melnefen.newad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.util.DataHelper;

import java.util.ArrayList;

/** Asks to exit (finishes the activity) or stay; may offer the buy flow and show an offered case. */
public class ExitDialog extends Dialog implements View.OnClickListener {

	private final Context owner;
	private final LinearLayout root;
	private final LinearLayout buttons;
	private View exit;
	private View buy;
	private View ad;
	private CaseRecord item;

	public ExitDialog(Context context, boolean enableBuy, boolean enableAd) {
		super(context);
		owner = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = DataHelper.dpToPx(context, 16f);
		root.setPadding(pad, pad, pad, pad);
		if (enableAd) {
			ArrayList cases = AdDatabase.queryCases(context, -1);
			if (!cases.isEmpty()) {
				item = (CaseRecord) cases.get(0);
				ad = addText(item.name + "\n" + item.description);
			}
		}
		addText("确定要退出吗?");
		buttons = new LinearLayout(context);
		root.addView(buttons);
		exit = addButton("退出");
		addButton("取消");
		if (enableBuy && context instanceof Activity
				&& !AdController.getPrefs(context).getBoolean("pref_key_remove_buy_dialog", false)) {
			buy = addButton("购买");
		}
		setContentView(root);
	}

	private View addText(String text) {
		TextView view = new TextView(owner);
		view.setText(text);
		view.setTextSize(18f);
		view.setOnClickListener(this);
		root.addView(view);
		return view;
	}

	private View addButton(String text) {
		Button button = new Button(owner);
		button.setText(text);
		button.setOnClickListener(this);
		buttons.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == ad) {
			DataHelper.openCase(owner, item);
			return;
		}
		dismiss();
		if (v == exit && owner instanceof Activity) {
			((Activity) owner).finish();
		} else if (v == buy) {
			AdController.handler.obtainMessage(589, 3, 0, new Object[] {owner, null}).sendToTarget();
		}
	}
}

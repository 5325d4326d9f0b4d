package com.melnefen.newad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.util.DataHelper;

import java.util.ArrayList;

/** Lists the cases of the "list" extra; a tap acts on one. Closing re-arms the card message. */
public class CardActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayList items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = (ArrayList) getIntent().getSerializableExtra("list");
		if (items == null) {
			items = new ArrayList();
		}
		ArrayList names = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			CaseRecord item = (CaseRecord) items.get(i);
			names.add(item.name);
			if (savedInstanceState == null) {
				DataHelper.showItem(this, item);
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		DataHelper.openCase(this, (CaseRecord) items.get(position));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			AdController.scheduleCardMessage(getApplicationContext());
		}
	}
}

package com.melnefen.newad;

import android.app.Activity;
import android.os.Bundle;

import com.melnefen.newad.core.ItemLauncher;

/** Runs the item of a shortcut's intent and closes; an item's confirm dialog stays until answered. */
public class ShortcutActivity extends Activity implements Runnable {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With an item, ItemLauncher runs this (finish) once the item is under way.
		ItemLauncher.launchItem(this, getIntent(), this);
		if (!getIntent().hasExtra("id")) {
			finish();
		}
	}

	@Override
	public void run() {
		finish();
	}
}

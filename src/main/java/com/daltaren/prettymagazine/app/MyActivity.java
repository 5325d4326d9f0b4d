/*
 * onCreate opens the "mode" preferences, registers for their changes, asks the subclass for its
 * view and then applies the mode once by calling the listener itself. Every later change to that
 * file colors rootView again. The listener is unregistered in onDestroy.
 */
package com.daltaren.prettymagazine.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.daltaren.prettymagazine.PreferenceActivity;

/**
 * Base of the app's screens: builds the content through createContent and follows the day (1) and
 * night (2) "mode".
 */
public abstract class MyActivity extends FragmentActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	protected SharedPreferences prefs;
	protected View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("mode", MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// rootView must be set before the direct call below, and a null view leaves the background
		// as it is.
		rootView = createContent(savedInstanceState);
		onSharedPreferenceChanged(prefs, "mode");
	}

	protected abstract View createContent(Bundle savedInstanceState);

	protected void openPreferences() {
		startActivity(new Intent(this, PreferenceActivity.class));
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (rootView != null) {
			// The key is ignored, and mode 2 gives dark gray while any other value gives the light
			// color.
			rootView.setBackgroundColor(sharedPreferences.getInt("mode", 1) == 2 ? 0xFF303030 : -263173);
		}
	}

	@Override
	protected void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}

package com.daltaren.prettymagazine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.FeatureSwitch;
import com.daltaren.prettymagazine.app.MyActivity;
import com.daltaren.prettymagazine.application.MagazineApplication;
import com.daltaren.prettymagazine.page.CategoryPage;
import com.daltaren.prettymagazine.service.DService;
import com.daltaren.prettymagazine.util.ActionLogger;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.util.BackgroundTasks;
import com.daltaren.prettymagazine.util.ImageLoader;
import com.daltaren.prettymagazine.util.UpdateChecker;
import com.melnefen.newad.core.AdController;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the category pages behind a tab strip and exits only on a second back press; its options
 * menu opens the search and the bookmarks.
 */
public class MainActivity extends MyActivity implements View.OnClickListener {
	private ViewPager viewPager;

	private TabPageIndicator tabIndicator;

	ArrayList categories;

	int lastPage;
	int lastListPosition;

	HashMap fragmentsByPosition = new HashMap();

	boolean dataLoaded = false;

	private long startTime;

	boolean exitPending = false;

	Toast exitToast;

	private Handler exitHandler = new Handler(new ExitHandlerCallback(this));

	@Override
	protected View createContent(Bundle savedInstanceState) {
		MagazineApplication.launchTime = System.currentTimeMillis();

		View contentView = View.inflate(this, R.layout.activity_main, null);
		setContentView(contentView);

		if (!AppHelper.isInitialized(this)) {
			AppHelper.initialize(this);
		}

		findViewById(R.id.btn_apps).setOnClickListener(this);
		findViewById(R.id.btn_preference).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOffscreenPageLimit(1);

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		Intent data = getIntent();
		categories = data.getParcelableArrayListExtra("categories");
		// Tabs hide when there are no categories, or only one.
		if (categories == null || categories.size() <= 1) {
			tabIndicator.setVisibility(View.GONE);
		}

		// lastPosition[0] is the page restored below, and it is saved back by saveLastPosition in
		// releaseAndExit.
		int[] lastPosition = AppHelper.getLastPosition(this);
		lastPage = lastPosition[0];
		lastListPosition = lastPosition[1];

		viewPager.setAdapter(new CategoryPagerAdapter(this,
				getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);
		if (prefs.getInt("mode", 1) == 1) {
			tabIndicator.setDayColors();
		} else {
			tabIndicator.setNightColors();
		}

		ActionLogger.init(this);
		// Kept in seconds for addRunTime. For example, starting at 1000 and exiting at 1090
		// reports 90.
		startTime = System.currentTimeMillis() / 1000L;

		if (!UpdateChecker.hasChecked(this)) {
			UpdateChecker.check(this);
		}

		// Once turned off here, FeatureSwitch.enabled is not turned back on anywhere in this
		// class.
		if (AppHelper.shouldDisable(this)) {
			FeatureSwitch.enabled = false;
		}

		findViewById(R.id.btn_apps).setVisibility(View.GONE);

		exitToast = Toast.makeText(this, R.string.press_back_again,
				Toast.LENGTH_LONG);

		viewPager.setCurrentItem(lastPosition[0], true);

		AdController.initAds(this, TempActivity.class.getName(),
				DcwsActivity.class.getName(), DService.class.getName());

		boolean needToShowBuyAlert = getIntent().getBooleanExtra(
				"shouldShowSplashBuy", false);
		if (needToShowBuyAlert) {
			AdController.checkBuyThenRun(this, new SplashBuyCallback(this), 1);
		}
		return contentView;
	}

	/**
	 * A page whose fragment is not tracked in fragmentsByPosition saves a list position of 0.
	 * super.finish() bypasses the double-press check in finish().
	 */
	protected void releaseAndExit() {
		int position = viewPager.getCurrentItem();
		int scrollY = fragmentsByPosition.containsKey(position) ? ((CategoryPage) fragmentsByPosition
				.get(position)).getListPosition() : 0;

		AppHelper.saveLastPosition(this, position, scrollY);

		AdController.addRunTime(this, (System.currentTimeMillis() / 1000L) - startTime);

		ActionLogger.logAction(this, 4);
		ImageLoader.getInstance(this).clear();
		BackgroundTasks.shutdown();

		super.finish();
	}

	// The first back press only shows a hint; a second one within 1.5 seconds exits.
	@Override
	public void finish() {
		if (!exitPending) {
			exitPending = true;
			exitToast.show();
			// Clearing message 8 first leaves only one timeout pending, so repeated presses do not
			// stack.
			exitHandler.removeMessages(8);
			exitHandler.sendEmptyMessageDelayed(8, 1500);
		} else {
			exitToast.cancel();
			releaseAndExit();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_preference:
			super.openPreferences();
			break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		if (tabIndicator != null) {
			// The changed key is read as an int with default 1. Value 1 sets the day colours and
			// anything else the night ones, as at startup.
			if (sharedPreferences.getInt(key, 1) == 1) {
				tabIndicator.setDayColors();
			} else {
				tabIndicator.setNightColors();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.search);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.collection);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			startActivity(new Intent(this, SearchActivity.class));
		} else if (item.getItemId() == 2) {
			startActivity(new Intent(this, CollectionActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}

/*
 * Splash screen that loads categories on a CategoryLoadThread and then opens MainActivity. The
 * splash bitmap is loaded when the ad mode preference is 2, AdController.isSplashBuyShown is true
 * and the remove-buy-dialog preference is false. If that bitmap exists, hasAd is set and the
 * thread does not navigate by itself. A tap then goes through AdController.checkBuyThenRun, and
 * navigation happens from SplashBuyCheckRunnable or onResume once the remove preference is true.
 */
package com.daltaren.prettymagazine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.axapp.biggestloser.R;
import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.util.DataHelper;
import com.melnefen.newad.core.util.PrefsEditor;

import java.util.ArrayList;

public class SplashActivity extends Activity implements View.OnClickListener {
	private Handler handler = new Handler();
	ArrayList categories = new ArrayList();
	/**
	 * Set by CategoryLoadThread when loading starts; goToMain measures elapsed time from it.
	 */
	long startTime;
	/**
	 * True only when a splash bitmap was found and shown; it makes navigation wait for the buy
	 * path.
	 */
	boolean hasAd = false;
	/**
	 * Set before the bitmap check, so it can be true even when no bitmap exists; MainActivity
	 * receives it as shouldShowSplashBuy.
	 */
	boolean shouldShowBuy = false;

	// Keeps the splash screen visible for at least one second.
	protected void goToMain() {
		long delta = System.currentTimeMillis() - startTime;
		boolean removeBuyDialog = AdController.getPrefs(this)
				.getBoolean("pref_key_remove_buy_dialog", false);
		// For example, if loading took 400 ms, delta is 400 and LaunchMainRunnable is posted to
		// run 600 ms later.
		if (delta >= 1000) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putParcelableArrayListExtra("categories", categories);
			if (shouldShowBuy && !removeBuyDialog) {
				intent.putExtra("shouldShowSplashBuy", shouldShowBuy);
			}
			this.startActivity(intent);
			finish();
		} else {
			handler.postDelayed(
					new LaunchMainRunnable(this, removeBuyDialog),
					Math.abs(1000 - delta));
		}
	}

	@Override
	public void onClick(View v) {
		if (hasAd) {
			AdController.checkBuyThenRun(this, new SplashBuyCheckRunnable(this), 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash_layout);
		DataHelper.init(this);
		PrefsEditor prefs = AdController.getPrefs(this);
		if (prefs.getInt("pref_key_admode", 2) == 2
				&& AdController.isSplashBuyShown(this)
				&& !prefs.getBoolean(
						"pref_key_remove_buy_dialog",
						false)) {
			shouldShowBuy = true;
			Bitmap bm = AdController.loadSplashBitmap(this);
			if (bm != null) {
				ImageView imageView = (ImageView) findViewById(R.id.iv_splash);
				imageView.setOnClickListener(this);
				imageView.setImageBitmap(bm);
				hasAd = true;
			}
		}
		new CategoryLoadThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers a return from the buy flow once the remove preference has been set.
		if (hasAd
				&& AdController.getPrefs(this).getBoolean(
						"pref_key_remove_buy_dialog", false)) {
			goToMain();
		}
	}
}

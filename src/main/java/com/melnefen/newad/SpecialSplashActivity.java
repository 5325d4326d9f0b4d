/*
 * Full-screen splash screen. When the splash-buy preference is set, it shows the bundled asset
 * image as a clickable ad; otherwise it hands off to the next screen straight away. Subclasses
 * supply the click action, the check that decides when to move on, and the navigation itself.
 * onCreate sets adShown once, and onClick and onResume both read it.
 */
package com.melnefen.newad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.util.DataHelper;

public abstract class SpecialSplashActivity extends Activity implements View.OnClickListener {

	protected ImageView adImageView;
	/**
	 * Set only in onCreate when the splash-buy flag is on. It stays true even when the bitmap
	 * fails to load, leaving a blank view with no click listener.
	 */
	protected boolean adShown = false;

	@Override
	public void onClick(View v) {
		// The click listener is attached only on the ad path, so this guard simply keeps
		// onAdClicked tied to that path.
		if (adShown) {
			onAdClicked();
		}
	}

	protected abstract void onAdClicked();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		adImageView = new ImageView(this);
		adImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		adImageView.setBackgroundColor(Color.TRANSPARENT);
		setContentView(adImageView);
		DataHelper.prepare(this);
		if (AdController.isSplashBuyShown(this)) {
			adShown = true;
			Bitmap b = AdController.loadSplashBitmap(this);
			if (b != null) {
				adImageView.setOnClickListener(this);
				adImageView.setImageBitmap(b);
			}
		}
		// Without an ad, showNextScreen runs here and again from onResume, so on a fresh launch it
		// is invoked at least twice.
		if(!adShown){
			showNextScreen();
		}
	}

	protected abstract boolean shouldShowAd();

	@Override
	protected void onResume() {
		super.onResume();
		// Taken together, both branches call showNextScreen whenever no ad is shown or
		// shouldShowAd returns true. With an ad shown and shouldShowAd false, the splash stays up.
		if (adShown && shouldShowAd()) {
			showNextScreen();
		} else {
			if (!adShown) {
				showNextScreen();
			}
		}
	}

	protected abstract void showNextScreen();
}

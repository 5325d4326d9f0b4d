package com.daltaren.prettymagazine.application;

import android.app.Application;

import com.axapp.biggestloser.R;

/** The app's Application: holds the launch time and the server address. */
public class MagazineApplication extends Application {
	public static long launchTime;
	public static String serverUrl;

	@Override
	public void onCreate() {
		super.onCreate();
		serverUrl = getString(R.string.server_url);
	}
}

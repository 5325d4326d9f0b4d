package com.daltaren.prettymagazine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.daltaren.prettymagazine.application.MagazineApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Loads images from their cache file or the server on BackgroundTasks and keeps recent ones in memory. */
public class ImageLoader {
	private static ImageLoader instance;

	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	final LruCache memoryCache = new LruCache(32);
	// The url each ImageView asked for last, so a late answer does not overwrite a newer image.
	private final Map requestedUrls = Collections.synchronizedMap(new WeakHashMap());
	private boolean paused;
	private boolean locked;

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	public void clear() {
		memoryCache.evictAll();
	}

	public synchronized void setPaused(boolean paused) {
		this.paused = paused;
		notifyAll();
	}

	public synchronized void setLocked(boolean locked) {
		this.locked = locked;
		notifyAll();
	}

	private synchronized void waitWhileHeld() throws InterruptedException {
		while (paused || locked) {
			wait();
		}
	}

	public void loadImage(final Object tag, final String url, final ImageView imageView,
			final BitmapFactory.Options options, final ImageLoadCallback callback) {
		if (imageView != null) {
			requestedUrls.put(imageView, url);
		}
		Drawable cached = (Drawable) memoryCache.get(url);
		if (cached != null) {
			deliver(tag, url, imageView, cached, callback);
			return;
		}
		BackgroundTasks.execute(new ImageFetchRunnable(this, tag, url, imageView, options, callback));
	}

	void deliver(Object tag, String url, ImageView imageView, Drawable drawable, ImageLoadCallback callback) {
		if (drawable != null && imageView != null && url.equals(requestedUrls.get(imageView))) {
			imageView.setImageDrawable(drawable);
		}
		if (callback != null) {
			callback.onImageLoaded(tag, drawable);
		}
	}

	// Decodes the cache file, downloading it first unless wifi-only forbids it; null on failure.
	Bitmap fetch(String url, BitmapFactory.Options options) {
		File file = AppHelper.getCacheFile(context, url);
		try {
			waitWhileHeld();
			if (!file.exists()) {
				if (AppHelper.isWifiOnly(context) && !isWifiConnected()) {
					return null;
				}
				String fullUrl = url.startsWith("http") ? url : MagazineApplication.serverUrl + "/" + url;
				HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				File part = new File(file.getPath() + ".part");
				AppHelper.copy(conn.getInputStream(), new FileOutputStream(part));
				part.renameTo(file);
			}
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			Log.w("ImageLoader", "cannot load " + url, e);
			return null;
		}
	}

	private boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
}

package com.daltaren.prettymagazine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** On the main thread: keeps a fetched image in ImageLoader's memory and delivers it (null on failure). */
class ImageDeliverRunnable implements Runnable {
	private final ImageLoader loader;
	private final Object tag;
	private final String url;
	private final ImageView imageView;
	private final Bitmap bitmap;
	private final ImageLoadCallback callback;

	ImageDeliverRunnable(ImageLoader loader, Object tag, String url, ImageView imageView,
			Bitmap bitmap, ImageLoadCallback callback) {
		this.loader = loader;
		this.tag = tag;
		this.url = url;
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.callback = callback;
	}

	@Override
	public void run() {
		Drawable drawable = null;
		if (bitmap != null) {
			drawable = new BitmapDrawable(loader.context.getResources(), bitmap);
			loader.memoryCache.put(url, drawable);
		}
		loader.deliver(tag, url, imageView, drawable, callback);
	}
}

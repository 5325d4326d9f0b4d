package com.daltaren.prettymagazine.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Fetches an image of ImageLoader in the background and hands it to the main thread. */
class ImageFetchRunnable implements Runnable {
	final ImageLoader loader;
	final Object tag;
	final String url;
	final ImageView imageView;
	private final BitmapFactory.Options options;
	final ImageLoadCallback callback;

	ImageFetchRunnable(ImageLoader loader, Object tag, String url, ImageView imageView,
			BitmapFactory.Options options, ImageLoadCallback callback) {
		this.loader = loader;
		this.tag = tag;
		this.url = url;
		this.imageView = imageView;
		this.options = options;
		this.callback = callback;
	}

	@Override
	public void run() {
		loader.handler.post(new ImageDeliverRunnable(this, loader.fetch(url, options)));
	}
}

package com.daltaren.prettymagazine.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Fetches an image of ImageLoader in the background and hands it to the main thread. */
class ImageFetchRunnable implements Runnable {
	private final ImageLoader loader;
	private final Object tag;
	private final String url;
	private final ImageView imageView;
	private final BitmapFactory.Options options;
	private final ImageLoadCallback callback;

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
		loader.handler.post(new ImageDeliverRunnable(loader, tag, url, imageView,
				loader.fetch(url, options), callback));
	}
}

package com.daltaren.prettymagazine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** On the main thread: keeps a fetched image in ImageLoader's memory and delivers it (null on failure). */
class ImageDeliverRunnable implements Runnable {
	final ImageFetchRunnable owner;
	private final Bitmap bitmap;

	ImageDeliverRunnable(ImageFetchRunnable owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Drawable drawable = null;
		if (bitmap != null) {
			drawable = new BitmapDrawable(owner.loader.context.getResources(), bitmap);
			owner.loader.memoryCache.put(owner.url, drawable);
		}
		owner.loader.deliver(owner.tag, owner.url, owner.imageView, drawable, owner.callback);
	}
}

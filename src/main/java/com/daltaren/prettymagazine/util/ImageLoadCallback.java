package com.daltaren.prettymagazine.util;

import android.graphics.drawable.Drawable;

/** Told when ImageLoader has loaded an image (null drawable on failure). */
public interface ImageLoadCallback {
	void onImageLoaded(Object tag, Drawable d);

	boolean shouldLoad(Object tag, int position);
}

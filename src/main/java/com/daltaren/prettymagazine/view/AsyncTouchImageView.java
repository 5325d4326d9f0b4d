package com.daltaren.prettymagazine.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.util.ImageLoadCallback;
import com.daltaren.prettymagazine.util.ImageLoader;

/** An image view that loads its url through ImageLoader and shows the failure image on failure. */
public class AsyncTouchImageView extends ImageView implements ImageLoadCallback {
	private String url;

	public AsyncTouchImageView(Context context) {
		this(context, null);
	}

	public AsyncTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdjustViewBounds(true);
	}

	public void load(String url) {
		this.url = url;
		setImageDrawable(null);
		if (url != null && url.length() > 0) {
			ImageLoader.getInstance(getContext()).loadImage(url, url, this, null, this);
		}
	}

	// ImageLoader has set the image; the tag is the url asked for, so a late failure is dropped.
	public void onImageLoaded(Object tag, Drawable d) {
		if (tag == url && d == null) {
			setImageResource(R.drawable.failure);
		}
	}

	public boolean shouldLoad(Object tag, int position) {
		return tag == url;
	}
}

package com.daltaren.prettymagazine.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image button that shows one image normally and another while pressed. */
public class BottomImageButton extends ImageView {
	private int normalImage;
	private int pressedImage;

	public BottomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setNormalImage(int resId) {
		normalImage = resId;
		updateImage();
	}

	public void setPressedImage(int resId) {
		pressedImage = resId;
		updateImage();
	}

	private void updateImage() {
		StateListDrawable d = new StateListDrawable();
		if (pressedImage != 0) {
			d.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedImage));
		}
		if (normalImage != 0) {
			d.addState(new int[0], getResources().getDrawable(normalImage));
		}
		setImageDrawable(d);
	}
}

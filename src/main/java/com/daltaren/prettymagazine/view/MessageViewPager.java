package com.daltaren.prettymagazine.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A ViewPager that sends message 1 to its handler for a tap (a touch that ends where it began). */
public class MessageViewPager extends ViewPager {
	private Handler messageHandler;
	private float downX, downY;

	public MessageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMessageHandler(Handler handler) {
		messageHandler = handler;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && messageHandler != null
				&& Math.abs(ev.getX() - downX) + Math.abs(ev.getY() - downY) < ViewConfiguration
						.get(getContext()).getScaledTouchSlop()) {
			messageHandler.sendEmptyMessage(1);
		}
		return super.dispatchTouchEvent(ev);
	}
}

// A replacement for the ViewPagerIndicator library's TabPageIndicator, with the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A strip of tabs, one per page title of a ViewPager, in day or night colours. */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private final LinearLayout tabs;
	private ViewPager pager;
	private int selected;
	private boolean night;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		setDayColors();
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		tabs.removeAllViews();
		// The library's TabPageIndicator throws IllegalStateException when the pager has no
		// adapter; this stub has no such check.
		PagerAdapter adapter = pager.getAdapter();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(16);
			tab.setPadding(pad, pad, pad, pad);
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
			tabs.addView(tab);
		}
		onPageSelected(pager.getCurrentItem());
	}

	public void onClick(View view) {
		pager.setCurrentItem(((Integer) view.getTag()).intValue());
	}

	public void onPageSelected(int position) {
		selected = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			if (i == position) {
				tab.setTextColor(night ? 0xFFFFFFFF : 0xFF000000);
				tab.setBackgroundColor(night ? 0xFF606060 : 0xFFC8C8C8);
			} else {
				tab.setTextColor(night ? 0xFFA0A0A0 : 0xFF606060);
				tab.setBackgroundColor(0);
			}
		}
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft(), 0);
		}
	}

	/**
	 * Empty here; the library passes scroll events on to a listener set with
	 * setOnPageChangeListener, which this stub lacks.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	/** Day colours. */
	public void setDayColors() {
		night = false;
		setBackgroundColor(0xFFEEEEEE);
		onPageSelected(selected);
	}

	/** Night colours. */
	public void setNightColors() {
		night = true;
		setBackgroundColor(0xFF303030);
		onPageSelected(selected);
	}
}

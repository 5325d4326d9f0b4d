/*
 * Feeds MainActivity's category list to a fragment pager, one CategoryPage per category. The count
 * reads the activity's list on each call, so a null list gives an empty pager. getItem hands the
 * saved list position only to the page at lastPage. instantiateItem records every page in
 * fragmentsByPosition so the activity can reach it by index.
 */
package com.daltaren.prettymagazine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.daltaren.prettymagazine.model.Category;
import com.daltaren.prettymagazine.page.CategoryPage;

/** A CategoryPage per category; the saved page gets back its saved list position. */
class CategoryPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;

	CategoryPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.categories == null ? 0 : activity.categories.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((Category) activity.categories.get(position)).name;
	}

	// Called once per page, when its fragment is first made.
	@Override
	public Fragment getItem(int position) {
		CategoryPage page = CategoryPage.newInstance(((Category) activity.categories.get(position)).id);
		// For example, with lastPage 2 and lastListPosition 15, only the third page's list opens
		// at row 15.
		if (position == activity.lastPage) {
			page.setListPosition(activity.lastListPosition);
		}
		return page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// When the fragment manager still holds the page, super returns it without calling
		// getItem, so it is recorded here to cover both new and restored pages.
		Object page = super.instantiateItem(container, position);
		activity.fragmentsByPosition.put(position, page);
		return page;
	}
}

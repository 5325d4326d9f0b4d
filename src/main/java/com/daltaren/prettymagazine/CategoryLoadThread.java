/*
 * Background thread started by SplashActivity that loads categories and articles and keeps only
 * categories that at least one article points to, plus the "-3" one. It hands the filtered list
 * back to the activity. It then calls goToMain itself unless a splash ad is shown and the
 * remove-buy-dialog preference is false; in that case the activity's tap or resume path moves on
 * instead.
 */
package com.daltaren.prettymagazine;

import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.model.Category;
import com.daltaren.prettymagazine.util.AppHelper;
import com.melnefen.newad.core.AdController;

import java.util.ArrayList;
import java.util.HashMap;

class CategoryLoadThread extends Thread{
	final SplashActivity activity;

	CategoryLoadThread(SplashActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Set here so goToMain can measure its one-second minimum from the start of loading.
		activity.startTime = System.currentTimeMillis();
		ArrayList categories = AppHelper.loadCategories(activity);
		ArrayList articles = AppHelper.loadArticles(activity);
		int size = articles.size();
		HashMap articleCategoryMap = new HashMap();
		for (int i = 0; i < size; i++) {
			// Only the keys matter: the map works as a set of category ids that have articles.
			articleCategoryMap.put(((Article) articles.get(i)).categoryId, null);
		}
		// Drop categories without articles, except the "-3" one.
		size = categories.size();
		int i = 0;
		while (i < size) {
			if (!articleCategoryMap.containsKey(((Category) categories.get(i)).id) && !((Category) categories.get(i)).id.equals("-3")) {
				categories.remove(i);
				// Step back after a removal so the element shifted into slot i is checked next.
				// For example, removing index 2 of 5 moves the old index 3 to index 2, and size
				// drops to 4.
				i--;
				size = categories.size();
			}
			i++;
		}
		activity.categories = categories;
		if(!activity.hasAd || AdController.getPrefs(activity).getBoolean("pref_key_remove_buy_dialog", false)){
			activity.goToMain();
		}
	}
}

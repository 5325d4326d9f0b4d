/*
 * Builds the article pages of ContentActivity's pager from its itemCount and articleAt, one
 * ReleasableView per position. ContentItem.parse splits each article into text and image items.
 * That list is kept as the page's tag, and the text is drawn in the saved font size and a color
 * picked by the mode. Any change in the "mode" or "font" preferences calls notifyDataSetChanged,
 * and since getItemPosition answers POSITION_NONE, every page is then destroyed and rebuilt. A tap
 * on an image opens ImageDetailActivity with the page's items.
 */
package com.daltaren.prettymagazine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.model.ContentItem;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.view.AsyncTouchImageView;
import com.daltaren.prettymagazine.view.ReleasableView;

import java.util.ArrayList;

/**
 * A page per article (view id = position): the title, then its text and images in the saved font
 * size. Pages are rebuilt when the mode or the font size changes.
 */
class ContentPagerAdapter extends PagerAdapter implements View.OnClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {
	final ContentActivity activity;
	private final SharedPreferences modePrefs;
	private final SharedPreferences fontPrefs;

	ContentPagerAdapter(ContentActivity activity) {
		this.activity = activity;
		// This is the same "mode" file MyActivity listens to, so the page text and the screen
		// background follow one setting.
		modePrefs = activity.getSharedPreferences("mode", Context.MODE_PRIVATE);
		fontPrefs = activity.getSharedPreferences("font", Context.MODE_PRIVATE);
		modePrefs.registerOnSharedPreferenceChangeListener(this);
		fontPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public int getCount() {
		return activity.itemCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every live page on notifyDataSetChanged, so a new
		// size or color reaches pages already shown.
		return POSITION_NONE;
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any key in either file rebuilds all pages.
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Article article = activity.articleAt(position);
		// The size is 18 sp until a size has been saved.
		float size = fontPrefs.getFloat("size_sp", 18);
		// Mode 2 gets light text, and any other value, including the default 1, gets dark text.
		int color = modePrefs.getInt("mode", 1) == 2 ? 0xFFDDDDDD : 0xFF222222;
		ReleasableView page = new ReleasableView(activity);
		// The view id is the page's position.
		page.setId(position);
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		int pad = AppHelper.dpToPx(activity, 12);
		box.setPadding(pad, pad, pad, pad);
		page.addView(box);
		ArrayList items = ContentItem.parse(article.content);
		// onClick reads this tag back through the image's grandparent to pass the items to the
		// viewer.
		page.setTag(items);
		// The title is 1.3 times the body size, for example 18 sp becomes 23.4 sp.
		addText(box, article.title, size * 1.3f, color);
		for (int i = 0; i < items.size(); i++) {
			ContentItem item = (ContentItem) items.get(i);
			if (item.type == 1) {
				AsyncTouchImageView image = new AsyncTouchImageView(activity);
				image.setOnClickListener(this);
				box.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				image.load(item.url);
			} else {
				addText(box, item.text, size, color);
			}
		}
		container.addView(page);
		return page;
	}

	private void addText(LinearLayout box, String text, float size, int color) {
		TextView textView = new TextView(activity);
		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(color);
		// The gap below each text is the sp value used as raw pixels, so 18 sp gives 18 px.
		textView.setPadding(0, 0, 0, (int) size);
		box.addView(textView);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ReleasableView) object).release();
		container.removeView((View) object);
	}

	// A tap on an image opens the viewer on it: "pos" counts the images before it on the page.
	public void onClick(View view) {
		// The image's parent is the vertical box, and the box's parent is the page that carries
		// the item list.
		ViewGroup box = (ViewGroup) view.getParent();
		int pos = 0;
		// Only ImageViews before the tapped one are counted, and the title is a TextView so it
		// does not count. For example, with the children title, text, image, text, image, a tap on
		// the last image gives pos 1, while the list holds all items, text included.
		for (int i = 0; box.getChildAt(i) != view; i++) {
			if (box.getChildAt(i) instanceof ImageView) {
				pos++;
			}
		}
		Intent intent = new Intent(activity, ImageDetailActivity.class);
		intent.putParcelableArrayListExtra("list", (ArrayList) ((View) box.getParent()).getTag());
		intent.putExtra("pos", pos);
		activity.startActivity(intent);
	}
}

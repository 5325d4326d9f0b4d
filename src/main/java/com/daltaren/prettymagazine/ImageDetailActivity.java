package com.daltaren.prettymagazine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.MyActivity;
import com.daltaren.prettymagazine.model.ContentItem;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.view.AsyncTouchImageView;
import com.daltaren.prettymagazine.view.MyViewPager;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows only the type-1 items from the "list" extra, one per page, with arrows and a save button.
 */
public class ImageDetailActivity extends MyActivity implements
		View.OnClickListener {

	private MyViewPager pager;

	private View leftButton;
	private View rightButton;

	ArrayList views;
	ArrayList items;
	int position;

	final void updateArrows() {
		if (position > 0)
			leftButton.setVisibility(View.VISIBLE);
		else
			leftButton.setVisibility(View.GONE);

		int size = items.size();
		if (position < size - 1)
			rightButton.setVisibility(View.VISIBLE);
		else
			rightButton.setVisibility(View.GONE);
	}

	@Override
	protected View createContent(Bundle savedInstanceState) {
		View contentView = View.inflate(this, R.layout.image_detail_layout, null);
		setContentView(contentView);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_center).setOnClickListener(this);
		leftButton = findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);
		pager = (MyViewPager) findViewById(R.id.pager);
		pager.setOffscreenPageLimit(1);
		pager.setPageMargin(8);
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));

		Intent data = getIntent();
		ArrayList list = data.getParcelableArrayListExtra("list");
		position = data.getIntExtra("pos", 0);

		views = new ArrayList();
		items = new ArrayList();
		// A missing "list" extra leaves both lists empty, so the pager has no pages.
		if (list != null) {
			final int size = list.size();
			for (int i = 0; i < size; i++) {
				ContentItem item = (ContentItem) list.get(i);
				// only image items are shown
				if (item != null && item.type == 1) {
					// views and items are appended together, so the same index refers to the same
					// image in both.
					AsyncTouchImageView imageView = new AsyncTouchImageView(this);
					views.add(imageView);
					items.add(item);
				}
			}
		}

		pager.setAdapter(new ImagePagerAdapter(this));

		pager.setCurrentItem(position, true);
		// Arrows are set after the pager moves to `position`, so they match the first page shown.
		updateArrows();
		return contentView;
	}

	@Override
	public void onClick(View view) {
		File source;
		File output;
		String url;
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_left:
			final int prev = pager.getCurrentItem() - 1;
			if (prev > -1) {
				position = prev;
				pager.setCurrentItem(prev, true);
			}
			break;
		case R.id.btn_right:
			final int next = pager.getCurrentItem() + 1;
			if (next < items.size()) {
				position = next;
				pager.setCurrentItem(next, true);
			}
			break;
		case R.id.btn_center:
			// Saving tries the steps in turn. An existing target only shows a toast, and a missing
			// cache file fails. Otherwise the file is renamed, which moves it out of the cache,
			// and if renaming fails it is copied.
			url = ((ContentItem) items.get(pager.getCurrentItem())).url;
			output = AppHelper.getSaveFile(this, url);
			if (output.exists()) {
				Toast.makeText(this, R.string.the_pic_exist, Toast.LENGTH_SHORT)
						.show();
			} else {
				source = AppHelper.getCacheFile(this, url);
				if (!source.exists()) {
					Toast.makeText(this,
							getString(R.string.save_pic_fail, output.getAbsolutePath()),
							Toast.LENGTH_SHORT).show();
				} else if (source.renameTo(output)) {
					Toast.makeText(
							this,
							getString(R.string.save_pic_success,
									output.getAbsolutePath()),
							Toast.LENGTH_SHORT).show();
				} else if (AppHelper.copyFile(source, output)) {
					Toast.makeText(
							this,
							getString(R.string.save_pic_success,
									output.getAbsolutePath()),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							this,
							getString(R.string.save_pic_fail, output.getAbsolutePath()),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}

package com.daltaren.prettymagazine;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.MyActivity;
import com.daltaren.prettymagazine.app.ResultCache;
import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.model.BookmarkItem;
import com.daltaren.prettymagazine.model.Category;
import com.daltaren.prettymagazine.provider.ArticleContract;
import com.daltaren.prettymagazine.provider.BookmarkProvider;
import com.daltaren.prettymagazine.util.ActionLogger;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.view.BottomImageButton;
import com.daltaren.prettymagazine.view.MessageViewPager;
import com.daltaren.prettymagazine.view.ReleasableView;
import com.melnefen.newad.core.AdController;

import java.util.ArrayList;

/**
 * Pages through articles from one of two sources. Search results come from ResultCache; otherwise
 * a cursor over one category, or over all articles.
 */
public class ContentActivity extends MyActivity implements View.OnClickListener {
	MessageViewPager viewPager;

	private ArrayList articles;
	private String categoryId;
	String articleNo;
	int position;
	View leftButton;
	View rightButton;

	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;

	ProgressBar progressBar;

	private BottomImageButton modeButton;
	private Cursor cursor;

	// Releases the pages two positions away from the given one; page views use their position as id.
	void releasePagesAround(int position) {
		int prevPos = position - 2;
		int nextPos = position + 2;
		View v = null;

		if (prevPos >= 0) {
			v = viewPager.findViewById(prevPos);
			if (v != null) {
				// A page that is not a ReleasableView throws here. The exception is only printed,
				// so paging carries on.
				try {
					((ReleasableView) v).release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Positions past the last page are skipped. For example, position 8 with 10 items gives
		// nextPos 10, and nothing is released.
		if (nextPos < itemCount()) {
			v = viewPager.findViewById(nextPos);
			if (v != null) {
				try {
					((ReleasableView) v).release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initAnimations() {
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideInAnimation.setDuration(300);

		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideOutAnimation.setDuration(300);
	}

	/**
	 * The search list wins over the cursor, and this returns null when neither is set. The cursor
	 * branch moves the shared cursor to `position` and builds a new Article on each call.
	 */
	final Article currentArticle() {
		Article article = null;
		if (articles != null) {
			article = (Article) articles.get(viewPager.getCurrentItem());
		} else if (cursor != null) {
			cursor.moveToPosition(position);
			article = new Article(cursor);
		}
		return article;
	}

	// The article of page i, from the search list or the shared cursor.
	final Article articleAt(int i) {
		if (articles != null) {
			return (Article) articles.get(i);
		}
		cursor.moveToPosition(i);
		return new Article(cursor);
	}

	/**
	 * Returns 0 when neither source is set.
	 */
	final int itemCount() {
		int count = 0;
		if (articles != null) {
			count = articles.size();
		} else if (cursor != null) {
			count = cursor.getCount();
		}
		return count;
	}

	private void showOperation() {
		findViewById(R.id.btn_expand).setVisibility(View.GONE);
		View operation = findViewById(R.id.operation);
		operation.setVisibility(View.VISIBLE);
		operation.startAnimation(slideInAnimation);
	}

	private void hideOperation() {
		View operation = findViewById(R.id.operation);
		operation.setVisibility(View.GONE);
		operation.startAnimation(slideOutAnimation);
		findViewById(R.id.btn_expand).setVisibility(View.VISIBLE);
	}

	/**
	 * Both runnables go onto the pager's queue, so selecting the page runs before releasing the far
	 * ones, after current layout work.
	 */
	final void refreshPages() {
		viewPager.post(new SelectPageRunnable(this));
		viewPager.post(new ReleasePagesRunnable(this));
	}

	/**
	 * The left arrow hides on the first page and the right arrow on the last. With no items, size
	 * - 1 is -1, so both hide.
	 */
	final void updateArrows() {
		if (position > 0)
			leftButton.setVisibility(View.VISIBLE);
		else
			leftButton.setVisibility(View.GONE);

		final int size = itemCount();
		if (position < size - 1)
			rightButton.setVisibility(View.VISIBLE);
		else
			rightButton.setVisibility(View.GONE);
	}

	boolean pendingLoad = false;

	ViewPager.OnPageChangeListener pageChangeListener = new ContentPageChangeListener(this);

	Runnable pendingRunnable = new PendingPageRunnable(this);

	Handler handler = new Handler(new ContentHandlerCallback(this));

	@Override
	protected View createContent(Bundle savedInstanceState) {
		View contentView = View.inflate(this, R.layout.content_layout, null);
		setContentView(contentView);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
		viewPager = (MessageViewPager) findViewById(R.id.viewPager);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setPageMargin(8);
		viewPager.setOnPageChangeListener(pageChangeListener);
		findViewById(R.id.btn_expand).setOnClickListener(this);
		findViewById(R.id.btn_unexpand).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_preference).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_collect).setOnClickListener(this);
		findViewById(R.id.btn_mode).setOnClickListener(this);

		leftButton = findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);

		initAnimations();

		Intent data = getIntent();
		// Search results default to page 0.
		if (data.hasExtra("search")) {
			articles = ResultCache.articles;
			position = data.getIntExtra("pos", 0);
			viewPager.setAdapter(new ContentPagerAdapter(this));
			TextView textTitle = (TextView) findViewById(R.id.tv_title);
			textTitle.setText(data.getStringExtra("title"));
			refreshPages();
		} else {
			categoryId = data.getStringExtra("categoryId");
			// -1 marks the page as unknown, so the article is found by its number further down.
			position = data.getIntExtra("pos", -1);
			articleNo = data.getStringExtra("no");
			Category category = AppHelper.getCategory(this, categoryId);
			if (category != null) {
				TextView textTitle = (TextView) findViewById(R.id.tv_title);
				textTitle.setText(category.name);
			}

			String where = null;
			// A null category or "-3" gives a null selection, so every article is queried.
			if (categoryId != null && !categoryId.equals("-3")) {
				where = new StringBuilder(ArticleContract.COLUMN_CATEGORY_ID).append("=")
						.append(categoryId).toString();
			}

			cursor = getContentResolver().query(ArticleContract.CONTENT_URI, null, where,
					null, ArticleContract.ORDER_COLUMN + " desc");

			viewPager.setAdapter(new ContentPagerAdapter(this));

			progressBar.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);

			// Page 0 is only a placeholder until LocateArticleTask finishes. refreshPages is not
			// called on this path.
			if (position == -1 && articleNo != null) {
				position = 0;
				new LocateArticleTask(this).execute(new String[] { categoryId, articleNo });
			} else {
				refreshPages();
			}
		}

		modeButton = (BottomImageButton) findViewById(R.id.btn_mode);
		// "mode" defaults to 1. Value 1 shows the night images and any other value the daytime
		// ones; onClick switches between 1 and 2.
		if (prefs.getInt("mode", 1) == 1) {
			modeButton.setNormalImage(R.drawable.night);
			modeButton.setPressedImage(R.drawable.night_click);
		} else {
			modeButton.setNormalImage(R.drawable.daytime);
			modeButton.setPressedImage(R.drawable.daytime_click);
		}

		viewPager.setMessageHandler(handler);

		if (AppHelper.shouldShowOperation(this)) {
			findViewById(R.id.btn_expand).setVisibility(View.GONE);
			View operation = findViewById(R.id.operation);
			operation.setVisibility(View.VISIBLE);
		}

		AdController.checkBuyThenRun(this, (Runnable) null, 1);

		return contentView;
	}

	/**
	 * Hands the current page back to the caller as "pos", with result code 8.
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("pos", viewPager.getCurrentItem());
		setResult(8, data);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		Article article;
		switch (view.getId()) {
		case R.id.btn_preference:
			startActivity(new Intent(this, PreferenceActivity.class));
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_share:
			article = currentArticle();
			if (article != null) {
				AppHelper.share(
						this,
						getString(R.string.share_content, new Object[] { article.title,
								getString(R.string.magazine_name),
								getString(R.string.share_url) }));
			}
			break;
		case R.id.btn_collect:
			article = currentArticle();
			if (article != null) {
				// Bookmarks are matched by article number, so the same article is never inserted
				// twice from here.
				if (AppHelper.isBookmarked(this, article.no)) {
					Toast.makeText(this, R.string.bookmark_exist, Toast.LENGTH_SHORT)
							.show();
				} else {
					ActionLogger.logAction(this, 1);
					ContentValues cv = new BookmarkItem(article.no,
							article.categoryId, article.title).toContentValues();
					// insert returns null on failure, which picks the failure toast.
					Uri uri = getContentResolver().insert(
							BookmarkProvider.CONTENT_URI, cv);
					if (uri != null) {
						Toast.makeText(this, R.string.add_bookmark_success,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.add_bookmark_fail,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.btn_mode:
			if (prefs.getInt("mode", 1) == 1) {
				prefs.edit().putInt("mode", 2).commit();
				modeButton.setNormalImage(R.drawable.daytime);
				modeButton.setPressedImage(R.drawable.daytime_click);
			} else {
				prefs.edit().putInt("mode", 1).commit();
				modeButton.setNormalImage(R.drawable.night);
				modeButton.setPressedImage(R.drawable.night_click);
			}
			break;
		case R.id.btn_unexpand:
			hideOperation();
			break;
		case R.id.btn_expand:
			showOperation();
			break;
		case R.id.btn_left:
			int prev = viewPager.getCurrentItem() - 1;
			if (prev > -1)
				viewPager.setCurrentItem(prev, true);
			break;
		case R.id.btn_right:
			int next = viewPager.getCurrentItem() + 1;
			if (next < itemCount())
				viewPager.setCurrentItem(next, true);
			break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		// Every changed key is read as an int with default 1. Only value 1 changes the background;
		// other values leave it as it is.
		if (sharedPreferences.getInt(key, 1) == 1) {
			rootView.setBackgroundColor(-263173);
		}
	}
}

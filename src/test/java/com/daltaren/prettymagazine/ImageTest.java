/*
 * Tests the image viewer, reached from an article or built directly with a one-image list, and how
 * ImageLoader gets images from the stub server. Before each test the loader singleton is cleared
 * by reflection, so it is rebuilt on this test's application. The cache and save files checked
 * here come from AppHelper. The wifi-only setting and the shadowed connectivity state decide
 * whether a fetch happens at all.
 */
package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.model.ContentItem;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.util.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The image viewer opened from an article image, its arrows, saving, and how images load. */
public class ImageTest extends AppTest {
	/**
	 * The Robolectric application, used for preferences, cache paths and the connectivity service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** A new process each test: the loader is made again on this test's application. */
	@Before
	public void newLoader() throws Exception {
		// Setting the static field to null makes the next ImageLoader use build a new instance, so
		// no cache or context carries over from an earlier test.
		Field instance = ImageLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Builds the viewer over a list holding just the given image url, at its default position.
	 */
	private static ImageDetailActivity viewer(String url) {
		ArrayList list = new ArrayList();
		list.add(new ContentItem(1, url, null));
		Intent intent = new Intent().putParcelableArrayListExtra("list", list);
		return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
	}

	/** Waits for the shown image of the viewer to be set, and returns it. */
	private static ImageView shown(final ImageDetailActivity viewer) throws Exception {
		// Takes the view for the current position before waiting, so the wait follows that one
		// view's drawable.
		final ImageView view = (ImageView) viewer.views.get(viewer.position);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() != null;
			}
		});
		return view;
	}

	private static boolean failed(ImageView view) {
		// A load counts as failed when the drawable came from the failure resource rather than a
		// decoded bitmap.
		return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.failure;
	}

	@Test
	public void articleImageOpensViewerThatPagesWithArrows() throws Exception {
		// Category 1 newest first: article 3, whose page holds title, text, 2.png, text, 3.png, text.
		Intent intent = new Intent(app, ContentActivity.class).putExtra("categoryId", "1").putExtra("pos", 0);
		final ContentActivity content = openPaid(ContentActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content.viewPager.findViewById(0) != null;
			}
		});
		// The article box's children are title, text, 2.png, text, 3.png, text, so child 4 is
		// 3.png. That is image index 1 among the two images.
		ViewGroup box = (ViewGroup) ((ViewGroup) content.viewPager.findViewById(0)).getChildAt(0);
		box.getChildAt(4).performClick();
		Intent opened = shadowOf(content).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("pos", -1));

		ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, opened).setup().get();
		View left = viewer.findViewById(R.id.btn_left), right = viewer.findViewById(R.id.btn_right);
		assertEquals(2, viewer.items.size());
		assertEquals("images/3.png", ((ContentItem) viewer.items.get(viewer.position)).url);
		assertTrue(shown(viewer).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, left.getVisibility());
		// At the last image only the left arrow shows; at index 0 only the right.
		assertEquals(View.GONE, right.getVisibility());
		left.performClick();
		assertEquals(0, viewer.position);
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		assertTrue(shown(viewer).getDrawable() instanceof BitmapDrawable);
		right.performClick();
		assertEquals(1, viewer.position);
	}

	@Test
	public void savesLoadedImageOnceThenFailsWithoutCacheFile() throws Exception {
		ImageDetailActivity viewer = viewer("images/4.png");
		assertTrue(shown(viewer).getDrawable() instanceof BitmapDrawable);
		File saved = AppHelper.getSaveFile(viewer, "images/4.png");
		View save = viewer.findViewById(R.id.btn_center);
		save.performClick();
		// The first save reports the saved file's full path.
		assertEquals(viewer.getString(R.string.save_pic_success, saved.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
		assertTrue(saved.length() > 0);
		save.performClick();
		// A second save of the same image finds the saved copy and reports it exists.
		assertEquals(viewer.getString(R.string.the_pic_exist), ShadowToast.getTextOfLatestToast());
		// The save moved the cache file away, so once the saved copy is gone there is nothing to save.
		assertTrue(saved.delete());
		save.performClick();
		assertEquals(viewer.getString(R.string.save_pic_fail, saved.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoadsShowTheFailureImage() throws Exception {
		assertTrue(failed(shown(viewer("images/missing.png"))));
		// Wifi-only without wifi fetches nothing, even an image the server has; with wifi it loads.
		AppHelper.setWifiOnly(app, true);
		assertTrue(failed(shown(viewer("images/1.png"))));
		// The failed load left no cache file, so nothing was fetched.
		assertTrue(!AppHelper.getCacheFile(app, "images/1.png").exists());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks wifi as connected in the shadowed ConnectivityManager, so the wifi-only rule now
		// allows the fetch.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertTrue(shown(viewer("images/1.png")).getDrawable() instanceof BitmapDrawable);
	}
}

package com.daltaren.prettymagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.model.Category;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The app's start: SplashActivity loads the bundled data and opens MainActivity,
 * whose tabs are printed.
 */
public class LaunchTest extends AppTest {
	/** Runs SplashActivity until it starts the next screen, and returns that intent. */
	static Intent launchFromSplash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int i = 0; i < 100 && splash.startTime == 0; i++) {
			Thread.sleep(50);
		}
		settle(1200);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashOpensMainWithCategoriesThatHaveArticles() throws Exception {
		Intent intent = launchFromSplash();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		ArrayList<Category> categories = intent.getParcelableArrayListExtra("categories");
		StringBuilder ids = new StringBuilder();
		for (Category c : categories) {
			ids.append(c.id).append(' ');
		}
		// "4" has no article and is dropped; "-3" stays though no article names it.
		assertEquals("-3 1 2 3 ", ids.toString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		System.out.println("Main screen tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("  " + ((TextView) tabs.getChildAt(i)).getText());
		}
		assertEquals(categories.size(), tabs.getChildCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.indicator).getVisibility());
	}
}

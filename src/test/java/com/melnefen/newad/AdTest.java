/*
 * Gives the ad library's Robolectric tests shared helpers on top of AppTest. It provides the
 * application, a set-up plain Activity, the ad preferences, a faked front task, faked installed
 * apps and clicks on dialog text. serveConfig swaps the inherited stub server for one on a
 * temporary directory holding the given config, then runs initAds against it. restoreServer puts
 * the shared data server back after any test that swapped.
 */
package com.melnefen.newad;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;

import com.daltaren.prettymagazine.AppTest;
import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.util.*;

import org.junit.After;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import stubserver.StubServer;

/** Shared setup of the ad library's tests. */
public abstract class AdTest extends AppTest {
	/**
	 * Set only by serveConfig. JUnit makes a new instance for each test, so it starts false and
	 * restoreServer restarts nothing for tests that never swapped.
	 */
	boolean swapped;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static Activity plain() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static PrefsEditor prefs() {
		return AdController.getPrefs(app());
	}

	/** Serves this config for this test alone and fetches it as initAds does. */
	void serveConfig(String json) throws Exception {
		File dir = Files.createTempDirectory("ad").toFile();
		// cases.json is copied along so the stub's /ad/cases answers stay those of the shared data
		// while config.json changes.
		Files.copy(new File("stubs/data/cases.json").toPath(), new File(dir, "cases.json").toPath());
		Files.write(new File(dir, "config.json").toPath(), json.getBytes());
		// The old server is stopped first because the new one binds the same loopback port, 18080.
		server.stop();
		server = StubServer.start(18080, dir);
		swapped = true;
		AdController.initAds(app(), null, null, null);
		waitUntil(() -> ThreadPool.ready);
	}

	@After
	public void restoreServer() throws Exception {
		if (swapped) {
			server.stop();
			server = StubServer.start(18080, new File("stubs/data"));
		}
	}

	/** Puts a task of this package (the app's own when null) in front. */
	static void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg == null ? app().getPackageName() : pkg, "Top");
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	static void install(String pkg) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Clicks the last view of the latest dialog that shows this text. */
	static void click(String text) {
		ArrayList<View> views = new ArrayList<View>();
		// Matches views whose text contains the given string, ignoring case. With no match, size()
		// - 1 is -1 and get throws, failing the test.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(views.size() - 1).performClick();
	}
}

package com.daltaren.prettymagazine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melnefen.newad.core.AdController;
import com.upay.pay.upay_sms.UpaySms;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Runs the app in Robolectric beside the stub server of stubs/ (port 18080, as server_url says). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/data"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper and lets background work go on until the condition holds (5 s at most). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("condition not reached", condition.call());
	}

	/** Lets queued work on every thread settle for a while. */
	public static void settle(long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * Opens an activity whose start runs the buy flow, paying through the billing stand-in's own
	 * call: the real purchase path then sets the remove flag and the activity stays.
	 */
	public static <T extends Activity> T openPaid(final Class<T> type, Intent intent) throws Exception {
		UpaySms.setNextResult("100");
		final T activity = Robolectric.buildActivity(type, intent).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AdController.getPrefs(activity).getBoolean("pref_key_remove_buy_dialog", false);
			}
		});
		assertTrue(!activity.isFinishing());
		return activity;
	}
}

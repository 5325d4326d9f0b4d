/*
 * Drives the app's activities and AdController's dialogs through Robolectric to check the buy flow
 * against the UpaySms stub. That stub answers unpaid unless a test first sets a next result such
 * as "100". Most tests start an activity, trigger an offer, a tap or a button, and wait for the
 * asynchronous answer with waitUntil or settle. They then check the preference flags, the stored
 * order number, whether the activity is finishing and which activity started next. Tests that need
 * another config call serveConfig first; the rest use the shared stub data.
 */
package com.melnefen.newad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.*;
import com.daltaren.prettymagazine.model.Category;
import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.DownloadInfo;
import com.melnefen.newad.core.util.ThreadPool;
import com.upay.pay.upay_sms.UpaySms;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Date;

/** The buy flow, the splash ad, the ad and exit dialogs, start-up. */
public class BuyFlowTest extends AdTest {
	/**
	 * The raw list holds one Category with id "-3". article() uses the same id, so both screens
	 * open on that category.
	 */
	static Intent mainIntent() {
		ArrayList categories = new ArrayList();
		categories.add(new Category("-3", "All"));
		return new Intent().putParcelableArrayListExtra("categories", categories);
	}

	static Intent article() {
		return new Intent().putExtra("categoryId", "-3").putExtra("pos", 0);
	}

	/** Unpaid, ContentActivity's offer and MainActivity's splash offer close their screens. */
	@Test
	public void unpaidOfferClosesTheScreen() throws Exception {
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, article()).setup().get();
		// No next result is set on the UpaySms stub, so the offer is answered unpaid and the
		// activity finishes asynchronously. The test also expects an order number to have been
		// stored.
		waitUntil(content::isFinishing);
		assertTrue(prefs().getString("pref_key_order_no", "").length() > 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				mainIntent().putExtra("shouldShowSplashBuy", true)).setup().get();
		waitUntil(main::isFinishing);
		assertFalse(prefs().getBoolean("pref_key_remove_buy_dialog", false));
		// It exits once: one exit logged.
		assertEquals(1, main.getSharedPreferences("actions", 0).getInt("4", 0));
	}

	/** Paid: the flag is set, a toast, the screen stays; later offers run at once. */
	@Test
	public void paidOfferKeepsTheScreen() throws Exception {
		ContentActivity content = openPaid(ContentActivity.class, article());
		settle(100);
		assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
		boolean[] ran = {false};
		// ran is checked right after the call, so once paid the task must run synchronously, not
		// after a dialog or answer.
		AdController.checkBuyThenRun(content, () -> ran[0] = true, 1);
		assertTrue(ran[0]);
		assertFalse(content.isFinishing());
	}

	/** show_splash_buy in admode 2: the splash ad; its tap, unpaid, closes; paid, moves on to MainActivity. */
	@Test
	public void splashAdTapRunsTheBuyFlow() throws Exception {
		serveConfig("{\"admode\":2,\"show_splash_buy\":true}");
		SplashActivity unpaid = Robolectric.buildActivity(SplashActivity.class).setup().get();
		unpaid.findViewById(R.id.iv_splash).performClick();
		waitUntil(unpaid::isFinishing);
		assertNull(shadowOf(unpaid).getNextStartedActivity());

		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		ImageView image = splash.findViewById(R.id.iv_splash);
		assertNotNull(image.getDrawable());
		// After settle(1200) the splash must still be open: while its ad is shown it does not move
		// on by itself.
		settle(1200);
		assertFalse(splash.isFinishing());
		UpaySms.setNextResult("100");
		image.performClick();
		waitUntil(() -> prefs().getBoolean("pref_key_remove_buy_dialog", false));
		// The move on to MainActivity is expected only after a pause and resume, once the paid
		// flag is set.
		controller.pause().resume();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity runs its splash offer when this extra is true, as
		// unpaidOfferClosesTheScreen shows, so the paid path must leave it out.
		assertFalse(next.hasExtra("shouldShowSplashBuy"));
	}

	/** Slot 4 stays on a touch outside; its close control closes it; back closes it and the activity. */
	@Test
	public void adDialog() throws Exception {
		Activity activity = plain();
		boolean[] closed = {false};
		AdController.showAdDialog(activity, 4, d -> closed[0] = true, true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		click("关闭");
		settle(50);
		assertTrue(closed[0] && !dialog.isShowing() && !activity.isFinishing());

		// A null listener is accepted here. The back key must dismiss the dialog and also finish
		// the activity.
		AdController.showAdDialog(activity, 4, null, true);
		dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!dialog.isShowing() && activity.isFinishing());
	}

	/** Cancel stays, exit finishes, buy runs the buy flow (unpaid: closes); the listener runs. */
	@Test
	public void exitDialog() throws Exception {
		int[] closed = {0};
		// Each button gets its own fresh activity, paired by index with buttons, so each outcome
		// is checked separately.
		Activity[] activities = {plain(), plain(), plain()};
		String[] buttons = {"取消", "退出", "购买"};
		for (int i = 0; i < 3; i++) {
			AdController.showExitDialog(activities[i], true, true, d -> closed[0]++);
			click(buttons[i]);
		}
		// Only the third button waits on the UpaySms stub's posted unpaid answer, so only that
		// activity needs waiting for.
		waitUntil(activities[2]::isFinishing);
		assertTrue(!activities[0].isFinishing() && activities[1].isFinishing());
		assertEquals(3, closed[0]);
	}

	/** MainActivity's initAds: names kept, expired downloads dropped, the task alarm set, the config fetched. */
	@Test
	public void initAdsAtStart() throws Exception {
		// A download record for init.gone, a package never installed here, with the file
		// /none.apk. After start-up, queryDownloadByPackage must find nothing for it.
		AdDatabase.insertDownload(app(), new DownloadInfo("init.gone", "/none.apk", 1, "init.gone", 1));
		Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		waitUntil(() -> ThreadPool.ready && alarms.peekNextScheduledAlarm() != null);
		AdController.initAds(app(), null, "", null);
		assertEquals(TempActivity.class.getName() + DcwsActivity.class.getName(),
				prefs().getString("pref_key_shortcut_class", "") + prefs().getString("pref_key_card_activity", ""));
		assertNull(AdDatabase.queryDownloadByPackage(app(), "init.gone"));
		assertEquals(200L, prefs().getLong("pref_key_showbuycoin", 0));

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(app().getPackageName() + ".ACTION_TASK", shadowOf(alarm.operation).getSavedIntent().getAction());
		long now = System.currentTimeMillis();
		// 86400000 ms is one day, so the task alarm must fall after now and within the next two
		// days.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime < now + 2 * 86400000L);
		// Date.getHours uses the default time zone, so the windows 11 to 13 and 18 to 22 are
		// checked in local time.
		int hour = new Date(alarm.triggerAtTime).getHours();
		assertTrue(hour >= 11 && hour <= 13 || hour >= 18 && hour <= 22);

		long id = AdController.getUserId(app());
		assertTrue(id > 0 && id == AdController.getUserId(app()));
	}

	/** No ad: moves on; an ad: its tap is the subclass's, a resume moves on once the subclass says so. */
	@Test
	public void specialSplashForASubclass() throws Exception {
		// With the shared stub config the splash shows no ad and calls showNextScreen during
		// setup.
		assertTrue(Robolectric.buildActivity(Splash.class).setup().get().next > 0);
		serveConfig("{\"show_splash_buy\":true}");
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		Splash splash = controller.get();
		splash.adImageView.performClick();
		assertTrue(splash.next == 0 && splash.clicks == 1);
		splash.showAd = true;
		// Only once shouldShowAd returns true must the pause and resume call showNextScreen, and
		// exactly once.
		controller.pause().resume();
		assertEquals(1, splash.next);
	}

	public static class Splash extends SpecialSplashActivity {
		int next, clicks;
		boolean showAd;

		protected void onAdClicked() {
			clicks++;
		}

		protected boolean shouldShowAd() {
			return showAd;
		}

		protected void showNextScreen() {
			next++;
		}
	}
}

/*
 * Checks the chapter limit, coin rewards, card lists and TempActivity shortcut launches by calling
 * AdController and AdDatabase under Robolectric. Configs come from serveConfig, installed apps
 * from install and the front task from front. Rows are stored through AdDatabase or, for
 * point_table times and resetting fileDb, by reflection on AdDatabase's static fields. record
 * builds a CaseRecord from JSON text, and item stores one as a shortcut AdItem.
 */
package com.melnefen.newad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.*;
import android.view.ViewGroup;
import android.widget.*;

import com.daltaren.prettymagazine.*;
import com.daltaren.prettymagazine.service.DService;
import com.melnefen.newad.core.AdController;
import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.*;
import com.upay.pay.upay_sms.UpaySms;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** The chapter limit, coins, card list, shortcuts. */
public class ItemsTest extends AdTest {
	static CaseRecord record(String json) throws Exception {
		return new CaseRecord(new JSONObject(json));
	}

	/** Admode 2: no limit; admode 1: the config's free chapters open (each counted once), then the callback runs, startPurchase asks to pay (unpaid: closes; paid: all open). */
	@Test
	public void chapterLimit() throws Exception {
		Activity a = plain();
		assertFalse(AdController.tryUnlockChapter(a, "ch0", null));
		serveConfig("{\"admode\":1,\"chapternumread\":2}");
		boolean[] ran = {false};
		// Before serveConfig, ch0 opened with the shared config. Now, with chapternumread 2, ch1
		// comes twice and the repeat must not use up a free chapter, so all three calls return
		// false (not blocked).
		for (String chapter : new String[] {"ch1", "ch2", "ch1"}) {
			assertFalse(AdController.tryUnlockChapter(a, chapter, null));
		}
		assertTrue(AdController.tryUnlockChapter(a, "ch3", () -> ran[0] = true) && ran[0]);
		// The task resets ran, so assertFalse passes only if checkBuyThenRun runs it at once here,
		// though unpaid.
		AdController.checkBuyThenRun(a, () -> ran[0] = false, 1);
		assertFalse(ran[0]);
		// No next result is set on the UpaySms stub, so this purchase is answered unpaid and a
		// finishes.
		AdController.startPurchase(a, "ch3", true, 2);
		waitUntil(a::isFinishing);
		Activity b = plain();
		UpaySms.setNextResult("100");
		AdController.startPurchase(b, "ch3", false, 2);
		waitUntil(() -> prefs().getBoolean("pref_key_remove_buy_dialog", false));
		assertFalse(b.isFinishing() || AdController.tryUnlockChapter(b, "ch4", null));
	}

	/** With external storage mounted the chapter records go to the app's own files, not to shared storage. */
	@Test
	public void databaseStaysPrivate() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// fileDb is a static field, since set(null, ...) works on it. The finally block clears it
		// so later tests open their database anew, even when an assertion fails.
		Field db = AdDatabase.class.getDeclaredField("fileDb");
		db.setAccessible(true);
		try {
			serveConfig("{\"admode\":1,\"chapternumread\":2}");
			assertFalse(AdController.tryUnlockChapter(plain(), "ch1", null));
			assertTrue(AdDatabase.hasRecord(app(), "ch1"));
			assertFalse(new File(Environment.getExternalStorageDirectory(), "Android").exists());
		} finally {
			db.set(null, null);
		}
	}

	/** With the coin time reached initAds loads the cases; an installed one pays full points once, then a fifth a day (at least 1). */
	@Test
	public void rewardOnceThenDaily() throws Exception {
		AdDatabase.clearCaseTable(app());
		AdController.addRunTime(app(), 5);
		serveConfig("{\"showcointime\":1}");
		AdController.initAds(app(), null, null, null);
		// Loading the cases is asynchronous, so the test waits until com.example.e has a row.
		waitUntil(() -> AdDatabase.queryCase(app(), "com.example.e") != null);
		Field db = AdDatabase.class.getDeclaredField("contextDb");
		db.setAccessible(true);
		String[] apps = {"com.example.a", "com.example.d", "com.example.e"};
		install(apps[1]);
		install(apps[2]);
		for (int day = 0; day < 2; day++) {
			for (int i = 0; i < 6; i++) {
				// i % 3 gives a, d, e, a, d, e, so each package is tried twice a day and a
				// same-day repeat is covered. com.example.a is never installed.
				AdController.rewardForInstalledApp(app(), apps[i % 3]);
			}
			((SQLiteOpenHelper) db.get(null)).getWritableDatabase().execSQL("update point_table set time = ?",
					new Object[] {System.currentTimeMillis() - 2 * 86400000L});
		}
		assertEquals(30 + 3 + 6 + 1, AdController.getCoins(app()));
		assertEquals(4, shadowOf(app()).getBroadcastIntents().size());
		assertEquals("每天运行获得1个积分", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	/** 598 loads the cards from the service if none are stored; DcwsActivity shows them sorted, a tap downloads, closing re-arms; 598 takes the stored ones. */
	@Test
	public void cardListInCardActivity() throws Exception {
		AdDatabase.clearCaseTable(app());
		serveConfig("{\"carddelayed\":1}");
		// The app's own task is put in front. cardListDialog shows that nothing appears with
		// another app in front.
		front(null);
		AdController.initAdsWithOptions(app(), "", DcwsActivity.class.getName(), DService.class.getName(), true);
		Intent shown = nextCardList();
		assertEquals(DcwsActivity.class.getName(), shown.getComponent().getClassName());
		ArrayList<CaseRecord> list = (ArrayList) shown.getSerializableExtra("list");
		assertEquals("Example F", list.get(0).name);
		assertEquals(2, list.size());
		ActivityController<DcwsActivity> cards = Robolectric.buildActivity(DcwsActivity.class, shown).setup();
		((ListView) ((ViewGroup) cards.get().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals("c6", shadowOf(app()).getNextStartedService().getStringExtra("id"));
		// The deserialized list is reused: it is replaced by one local record, which becomes the
		// only stored case. The list shown after closing must therefore come from the database.
		list.clear();
		list.add(record("{\"id\":\"l1\",\"type\":3,\"name\":\"Local\"}"));
		AdDatabase.clearCaseTable(app());
		AdDatabase.insertCases(app(), list);
		cards.get().finish();
		cards.destroy();
		assertEquals("Local", ((CaseRecord) ((ArrayList) nextCardList().getSerializableExtra("list")).get(0)).name);
	}

	Intent nextCardList() throws Exception {
		// Moves the main looper's clock 16 seconds ahead so delayed posts run, then waits for a
		// started activity. getNextStartedActivity removes it, so a later call sees only a newer
		// one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Broadcast: the dialog lists the cases once shown, closes by its control, then the callback runs; an empty list runs it at once; another app or no task in front: nothing. */
	@Test
	public void cardListDialog() throws Exception {
		front(null);
		ArrayList list = new ArrayList();
		list.add(record("{\"id\":\"d1\",\"type\":3,\"name\":\"Card\"}"));
		int[] after = {0};
		// The empty list must run the callback at once without a dialog. The second call is the
		// one that shows the dialog.
		AdController.showCardList(app(), true, () -> after[0]++, new ArrayList());
		AdController.showCardList(app(), true, () -> after[0]++, list);
		settle(50);
		Dialog dialog = ShadowDialog.getLatestDialog();
		click("关闭");
		settle(50);
		assertTrue(!dialog.isShowing() && after[0] == 2);
		front("other.app");
		AdController.showCardList(app(), true, () -> after[0]++, list);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList());
		AdController.showCardList(app(), true, () -> after[0]++, list);
		assertTrue(after[0] == 2 && dialog == ShadowDialog.getLatestDialog());
	}

	void item(String id, String target, boolean auto, String shortcut) throws Exception {
		AdItem item = new AdItem(record("{\"id\":\"" + id + "\",\"packageName\":\"" + target + "\",\"url\":\"/ad/files/a.apk\"}"));
		item.autoDownload = auto;
		item.shortcutId = shortcut;
		AdDatabase.insertShortcut(app(), item);
	}

	static TempActivity launch(String id) {
		return Robolectric.buildActivity(TempActivity.class, id == null ? new Intent() : new Intent().putExtra("id", id)).setup().get();
	}

	static Intent opened(TempActivity activity) {
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Installed target opens; a plain item downloads via DService, next time installs; auto-download asks; no target: its shortcut; no "id": the default screen. */
	@Test
	public void shortcutLaunches() throws Exception {
		// DService's class name is passed here; the plain and auto items are expected to start
		// that service.
		AdController.initAds(app(), null, null, DService.class.getName());
		install("t.app");
		item("k.app", "t.app", false, null);
		item("k.plain", "t.plain", false, null);
		item("k.auto", "t.auto", true, null);
		item("k.web", "", false, "http://localhost:18080/");
		assertEquals("t.app", opened(launch("k.app")).getComponent().getPackageName());

		assertNull(opened(launch("k.plain")));
		assertEquals("开始下载!", ShadowToast.getTextOfLatestToast());
		// Robolectric only records started services, so the DService start is built and run by
		// hand. Its work records the download that the next launch needs.
		Robolectric.buildService(DService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
		waitUntil(() -> AdDatabase.queryDownloadByPackage(app(), "k.plain") != null);
		// With the download recorded, a second launch opens an intent of the APK MIME type.
		assertEquals("application/vnd.android.package-archive", opened(launch("k.plain")).getType());

		TempActivity asking = launch("k.auto");
		assertFalse(asking.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(50);
		assertEquals("k.auto", shadowOf(app()).getNextStartedService().getStringExtra("id"));
		assertNull(opened(asking));

		// With an empty target package, the item's shortcut id, here a URL on the stub server, is
		// opened as the intent's data.
		assertEquals("http://localhost:18080/", opened(launch("k.web")).getDataString());
		assertEquals(SplashActivity.class.getName(), opened(launch(null)).getComponent().getClassName());
	}
}

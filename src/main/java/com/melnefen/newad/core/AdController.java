/*
 * Static hub for an ad and payment library. Settings live in the "jobernowl" preferences through
 * PrefsEditor, and a Handler built in the static initializer passes delayed messages to
 * MessageHandler; code 598 reloads and shows the card list. Chapter gating compares unlocked
 * packages in AdDatabase against a free limit, purchases go through UpaySms, and coins for
 * installed apps are added to preferences. Card lists appear either as the activity class stored
 * by initAdsWithOptions or as a full-screen dialog, and they are re-armed every
 * pref_key_carddelayed minutes while this app stays in front.
 */
package com.melnefen.newad.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melnefen.newad.ExitDialog;
import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.util.DataHelper;
import com.melnefen.newad.core.util.PrefsEditor;
import com.melnefen.newad.core.util.ThreadPool;
import com.melnefen.newad.core.view.AdDialogView;
import com.melnefen.newad.core.view.CardListView;
import com.upay.pay.upay_sms.UpaySms;
import com.upay.pay.upay_sms.UpaySmsCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AdController {

	/**
	 * Created with the no-looper Handler constructor, so it binds to the Looper of the thread that
	 * first loads this class, and that thread must have one. All 598, 586, 589 and 568 messages
	 * run there.
	 */
	public static Handler handler;
	static {
		DataHelper.init();
		AdController.handler = new Handler(new MessageHandler());
	}

	/**
	 * Builds a fresh PrefsEditor over the same "jobernowl" file on every call. All keys in this
	 * class share that one file.
	 */
	public static PrefsEditor getPrefs(Context activity) {
		return new PrefsEditor(activity, "jobernowl");
	}

	/**
	 * Returns true and runs the callback once the free chapter limit is used up.
	 */
	public static boolean tryUnlockChapter(Activity activity,
			String chapterPackage, Runnable onLimitReached) {
		boolean limitReached = false;
		// A package that already has a record is treated as unlocked and always returns false
		// without touching the counters.
		if (!AdDatabase.hasRecord(activity, chapterPackage)) {
			final PrefsEditor prefs = getPrefs(activity);
			// Gating applies only when the buy dialog is not removed and the admode is not 2;
			// otherwise nothing is recorded. checkBuyThenRun uses the opposite admode test.
			if (!prefs.getBoolean("pref_key_remove_buy_dialog", false) && prefs.getInt("pref_key_admode", 2) != 2) {
				int read = AdDatabase.countRecords(activity);
				int free_read = prefs.getInt("pref_key_chapternumread", 0);
				// Example: with a free limit of 3 and 3 records, 3-3=0 and the limit is reached.
				// With 2 records, the new package is inserted, making 3.
				if (free_read - read <= 0) {
					limitReached = true;
					if (onLimitReached != null) {
						onLimitReached.run();
					}
				} else {
					AdDatabase.insertRecord(activity, chapterPackage);
				}
			}
		}
		return limitReached;
	}

	public static void payWithUpaySms(Activity activity, String bookName,
			String price, long point, String orderNo, UpaySmsCallback upayCallback) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("productName", bookName);
		// point is in hundredths and integer division drops the remainder, so 250 becomes "2".
		paramMap.put("point", point / 100 + "");
		paramMap.put("extraInfo", orderNo);
		paramMap.put("description", price);
		UpaySms upaySms = new UpaySms();
		try {
			// Any exception thrown by pay is printed and swallowed here.
			upaySms.pay(activity, paramMap, new UpaySmsLoggingCallback(activity, orderNo, upayCallback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startPurchase(final Activity activity, String chapterPackage,
			final boolean showAd, final int slotId) {
		// The return value is ignored, and CheckOrderRunnable runs only when tryUnlockChapter
		// finds the free limit used up.
		tryUnlockChapter(activity, chapterPackage, new CheckOrderRunnable(showAd, activity, slotId));
	}

	public static int getCoins(Context activity) {
		PrefsEditor prefs = getPrefs(activity);
		return prefs.getInt("pref_key_coins", 0);
	}

	public static void addCoins(Context activity, int num) {
		PrefsEditor prefs = getPrefs(activity);
		int coins = prefs.getInt("pref_key_coins", 0);
		// num is not checked, so a negative value lowers the stored balance.
		prefs.put("pref_key_coins", coins + num);
	}

	static void showBuyPrompt(final Activity activity, DialogInterface.OnDismissListener listener) {
		int resName = activity.getResources().getIdentifier("magazine_name", "string",
				activity.getPackageName());
		String book = "";
		// The book name comes from the "magazine_name" string resource; any failure leaves it
		// empty.
		if (resName != -1) {
			try {
				book = activity.getString(resName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		String dialogMessage = "仅需%s元,即可永久免费使用!";
		PrefsEditor prefs = getPrefs(activity);
		String orderNo = prefs.getString("pref_key_order_no", "");
		final long cost = prefs.getLong("pref_key_showbuycoin", 200L);
		resName = activity.getResources().getIdentifier("buy_text", "string",
				activity.getPackageName());
		if (resName != -1) {
			try {
				dialogMessage = activity.getString(resName);
				// An empty book name discards the custom buy_text and falls back to the built-in
				// template.
				if (book == null || book.length() <= 0) {
					dialogMessage = "仅需%s元,即可永久免费使用!";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The template must hold one placeholder for a long. With the default cost of 200,
		// cost/100 fills in 2.
		String price = String.format(dialogMessage, cost / 100);
		AdController.payWithUpaySms(activity, book, price, cost, orderNo, new UpaySmsResultCallback(listener, activity));
	}

	public static boolean isAdEnabled(Context activity) {
		return !isBannerRemoved(activity);
	}

	public static boolean isBannerRemoved(Context activity) {
		PrefsEditor prefs = getPrefs(activity);
		return prefs.getBoolean("pref_key_remove_banner", false);
	}

	private static PendingIntent buildBroadcast(Context context, String action) {
		// A null or empty action yields null, and scheduleTask then sets no alarm.
		if (action == null || action.length() == 0) {
			return null;
		} else {
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per action, so each
			// new alarm for that action replaces the previous one.
			return PendingIntent.getBroadcast(context, 0, new Intent(action),
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}

	/**
	 * Returns a wall-clock time on referenceDay at a random evening or midday hour. The minute is
	 * random from 30 to 59, and seconds and millis are carried over from now.
	 */
	private static long computeNextTime(Context context, int referenceDay) {
		final Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(System.currentTimeMillis());
		int currentHour = cl.get(Calendar.HOUR_OF_DAY);
		int day = cl.get(Calendar.DAY_OF_YEAR);
		cl.set(Calendar.DAY_OF_YEAR, referenceDay);
		// candidate hours: evening or midday
		int[] nexttimes = new int[] {
				DataHelper.randomBetween(18, 22),
				DataHelper.randomBetween(11, 13)
		};
		int index = 0;
		// Math.random()*7 falls in [3,7) four times in seven, so the midday hour is picked more
		// often than the evening one.
		if (Math.random() * 7 >= 3) {
			index = 1;
		}
		// The roll to the next day happens only when the reference day is today and the chosen
		// hour has already passed. If keepSameDay holds, the time stays in the past and
		// AlarmManager fires it at once.
		if (referenceDay == day && currentHour >= nexttimes[index]) {
			if (!DataHelper.keepSameDay(context)) {
				// Calendar is lenient by default, so day 366 or 367 rolls over into the next year.
				cl.set(Calendar.DAY_OF_YEAR, referenceDay + 1);
			}
		}
		cl.set(Calendar.HOUR_OF_DAY, nexttimes[index]);
		cl.set(Calendar.MINUTE, DataHelper.randomBetween(30, 59));
		return cl.getTimeInMillis();
	}

	public static void initAds(Context context, String shortcutActivity,
			String cardActivity, String downloadService) {
		initAdsWithOptions(context, shortcutActivity, cardActivity, downloadService, false);
	}

	public static void initAdsWithOptions(Context context, String shortcutActivity,
			String cardActivity, String downloadService, boolean scheduleCard) {
		// Cleared before the background InitRunnable starts.
		ThreadPool.ready = false;
		final PrefsEditor prefs = getPrefs(context);
		// Null or empty arguments keep the class names stored by an earlier call.
		if (shortcutActivity != null && shortcutActivity.length() > 0) {
			prefs.put("pref_key_shortcut_class", shortcutActivity);
		}
		if (cardActivity != null && cardActivity.length() > 0) {
			prefs.put("pref_key_card_activity", cardActivity);
		}
		if (downloadService != null && downloadService.length() > 0) {
			prefs.put("pref_key_downloadservice", downloadService);
		}
		DataHelper.prepare(context);
		new Thread(new InitRunnable(context)).start();
		// Card items are preloaded only after the accumulated run time reaches the coin threshold.
		if (isCoinTimeReached(context)) {
			DataHelper.loadCardList(context, null, true);
			DataHelper.prefetch(context, 2, null);
		}
		if (scheduleCard) {
			AdController.scheduleCardMessage(context);
		}
	}

	public static void showCardList(Context context, boolean fromBroadcast, Runnable runAfterShow,
			final ArrayList acs) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		// If another package is in front, pending 598 messages are dropped and the method returns.
		// The periodic card loop therefore stops while the app is in the background.
		if (runningTaskInfos.isEmpty() || !context.getPackageName().equals(
				runningTaskInfos.get(0).topActivity.getPackageName())) {
			handler.removeMessages(598);
			return;
		}
		// With no items, the callback still runs. A non-broadcast call also re-arms message 598
		// after card_delay minutes, for example 5 minutes becomes 300000 ms.
		if (acs == null || acs.size() == 0) {
			if (runAfterShow != null) {
				runAfterShow.run();
			}
			if (!fromBroadcast) {
				PrefsEditor prefs = AdController.getPrefs(context);
				int card_delay = prefs.getInt("pref_key_carddelayed", 0);
				if (card_delay != 0) {
					Message m = new Message();
					m.what = 598;
					m.obj = context;
					handler.removeMessages(598);
					handler.sendMessageDelayed(m, card_delay * 60 * 1000);
				}
			}
			return;
		}
		// The list travels through the Serializable extra "list", so its items must be
		// serializable. Nothing starts if no card activity was stored.
		if (!fromBroadcast) {
			PrefsEditor prefs = getPrefs(context);
			String cardActivity = prefs.getString("pref_key_card_activity", "");
			if (cardActivity.length() != 0) {
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(),
						cardActivity);
				intent.putExtra("list", acs);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			final CardListView cardView = new CardListView(context, dialog);
			cardView.setItems(acs, fromBroadcast);
			dialog.setContentView(cardView);
			if (fromBroadcast) {
				dialog.getWindow().setBackgroundDrawable(
						context.getResources().getDrawable(
								android.R.drawable.screen_background_dark));
			} else {
				dialog.getWindow()
						.setBackgroundDrawable(
								context.getResources().getDrawable(
										android.R.drawable.screen_background_dark_transparent));
			}
			final WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.MATCH_PARENT;
			wl.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(wl);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			// The show and dismiss listeners receive the same CardListView; the dismiss listener
			// also gets runAfterShow and the broadcast flag.
			dialog.setOnShowListener(new ShowItemsListener(acs, context, fromBroadcast, cardView));
			dialog.setOnDismissListener(new CardDelayDismissListener(cardView, fromBroadcast, runAfterShow, context));
			try {
				dialog.show();
			} catch (Exception e) {
				if (runAfterShow != null) {
					runAfterShow.run();
				}
			}
		}
	}

	public static void showToast(Context context, String message) {
		// Uses a plain 18sp TextView as the toast view, shown at the bottom for the long duration.
		Toast toast = new Toast(context);
		TextView textView = new TextView(context);
		textView.setTextSize(18f);
		textView.setText(message);
		toast.setView(textView);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	public static void showBuyDialog(Activity activity,
			DialogInterface.OnDismissListener close_listener, boolean ad, int adslot) {
		// With ad set, the slot's ad is requested and the close listener is handed to
		// DismissingOrderCallback; otherwise the SMS purchase prompt opens.
		if (ad) {
			requestAd(activity, adslot, new DismissingOrderCallback(activity, close_listener));
		} else {
			showBuyPrompt(activity, close_listener);
		}
	}

	public static void checkBuyThenRun(final Activity activity, final Runnable run, int adslot) {
		PrefsEditor prefs = AdController.getPrefs(activity);
		// The ad-based buy dialog is shown only in admode 2 with the buy dialog not removed, and
		// run is deferred to FinishOnDismissListener. In every other case run executes at once.
		if (!prefs.getBoolean("pref_key_remove_buy_dialog", false)
				&& prefs.getInt("pref_key_admode", 2) == 2) {
			AdController.showBuyDialog(activity, new FinishOnDismissListener(activity, run),
					true, adslot);
		} else {
			if (run != null) {
				run.run();
			}
		}
	}

	public static void showExitDialog(Context activity, boolean enable_buy,
			boolean enable_ad, DialogInterface.OnDismissListener listener) {
		ExitDialog exitDialog = new ExitDialog(activity, enable_buy, enable_ad);
		exitDialog.setOnDismissListener(listener);
		exitDialog.show();
	}

	public static void rewardForInstalledApp(Context context, String packageName) {
		// The class-level lock keeps concurrent calls for the same package from reading and
		// updating the point record twice.
		synchronized (AdController.class) {
			PackageManager pm = context.getPackageManager();
			Intent launch = pm.getLaunchIntentForPackage(packageName);
			// Only packages that are installed and have a launch intent earn anything.
			if (launch != null) {
				long last_use = AdDatabase.queryPointTime(context, packageName);
				// The full case points are added only when queryPointTime returns 3,
				// updatePointTime returns a positive value and a case record exists.
				if (last_use == 3) {
					int po = AdDatabase.updatePointTime(context, packageName);
					CaseRecord p = AdDatabase.queryCase(context, packageName);
					if (po > 0 && p != null) {
						int point = p.points;
						addCoins(context, point);
						AdDatabase.updatePointTime(context, packageName);
						showToast(context, "安装并运行获得" + point + "个积分");
						context.sendBroadcast(new Intent(
								"jobernowl_ACTION_REFRESH_POINTS"));
					}
				} else {
					// With no point row yet, a row is inserted and re-queried. The method returns
					// in both outcomes, so a first run never reaches the daily branch.
					if (last_use == 0) {
						AdDatabase.insertPoint(context, packageName);
						last_use = AdDatabase.queryPointTime(context, packageName);
						if (last_use == 3) {
							int point = AdDatabase.updatePointTime(context, packageName);
							CaseRecord pi_t = AdDatabase.queryCase(context, packageName);
							if (point > 0 && pi_t != null) {
								point = pi_t.points;
								addCoins(context, point);
								AdDatabase.updatePointTime(context, packageName);
								showToast(context, "安装并运行获得" + point + "个积分");
								context.sendBroadcast(new Intent(
										"jobernowl_ACTION_REFRESH_POINTS"));
							}
							return;
						} else {
							return;
						}
					}
					// Any other positive value is passed to isPastDay as a timestamp.
					if (last_use > 0) {
						if (isPastDay(last_use)) {
							int point = AdDatabase.updatePointTime(context, packageName);
							CaseRecord pi = AdDatabase.queryCase(context, packageName);
							if (pi != null) {
								// The daily reward is one fifth of the case points, but at least
								// 1. For example, 12 points gives 2 and 3 points gives 1.
								point = Math.max(pi.points / 5, 1);
								addCoins(context, point);
								AdDatabase.updatePointTime(context, packageName);
								showToast(context, "每天运行获得" + point + "个积分");
								context.sendBroadcast(new Intent(
										"jobernowl_ACTION_REFRESH_POINTS"));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Compares local calendar days. It returns true only when time falls on an earlier day, so the
	 * same day or a future time gives false; Dec 31 against Jan 1 passes through the year test.
	 */
	public static boolean isPastDay(long time) {
		long cur = System.currentTimeMillis();
		final Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(cur);
		int cur_year = cl.get(Calendar.YEAR);
		int cur_t = cl.get(Calendar.DAY_OF_YEAR);
		cl.setTimeInMillis(time);
		int tar_year = cl.get(Calendar.YEAR);
		int last_t = cl.get(Calendar.DAY_OF_YEAR);
		return cur_year > tar_year || (cur_year == tar_year && cur_t > last_t);
	}

	public static void scheduleTask(Context context) {
		PrefsEditor prefs = new PrefsEditor(context, "jobernowl");
		// This key is only read here. With the default 0 the stored day lies in 1970, so the first
		// branch below applies.
		long task_scheduled = prefs.getLong("pref_key_task", 0L);
		long cur_task = System.currentTimeMillis();
		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(cur_task);
		int cur_task_t = cl.get(Calendar.DAY_OF_YEAR);
		int year = cl.get(Calendar.YEAR);
		cl.setTimeInMillis(task_scheduled);
		int last_task_t = cl.get(Calendar.DAY_OF_YEAR);
		int last_task_year = cl.get(Calendar.YEAR);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = buildBroadcast(context, DataHelper.getTaskAction(context));
		if (pi != null) {
			long schedule_millis;
			// If the stored task day is not today, the alarm is aimed at today; otherwise it is
			// aimed at tomorrow.
			if (year != last_task_year || cur_task_t != last_task_t) {
				schedule_millis = computeNextTime(context, cur_task_t);
			} else {
				schedule_millis = computeNextTime(context, cur_task_t + 1);
			}
			// RTC_WAKEUP wakes the device at the chosen wall-clock time.
			am.set(AlarmManager.RTC_WAKEUP, schedule_millis, pi);
		}
	}

	public static void saveLastShowCardTime(Context context, long lastShow) {
		PrefsEditor prefs = getPrefs(context);
		prefs.put("pref_key_last_show_card_time", lastShow);
	}

	public static long getLastShowCardTime(Context context) {
		PrefsEditor prefs = getPrefs(context);
		return prefs.getLong("pref_key_last_show_card_time", 0L);
	}

	public static boolean isCoinTimeReached(Context context) {
		PrefsEditor prefs = getPrefs(context);
		final long coin_t = prefs.getLong("pref_key_showcointime", 0L);
		// A threshold of 0 disables this check. Both values are treated as seconds by
		// scheduleCardMessage.
		return coin_t > 0 && prefs.getLong("pref_key_run_time", 0L) >= coin_t;
	}

	public static int getRemovedCoinNum(Context context) {
		PrefsEditor prefs = AdController.getPrefs(context);
		return prefs.getInt("pref_key_coinnumremove", 0);
	}

	public static void addRunTime(Context context, long runTime) {
		PrefsEditor prefs = getPrefs(context);
		final long addValue = runTime + prefs.getLong("pref_key_run_time", 0L);
		prefs.put("pref_key_run_time", addValue);
	}

	public static synchronized long getUserId(Context context) {
		DataHelper.ensureUserId(context);
		PrefsEditor prefs = getPrefs(context);
		// ensureUserId runs before the read; -1 is returned if the id is still absent.
		return prefs.getLong("pref_key_id", -1L);
	}

	public static void scheduleCardMessage(Context context) {
		PrefsEditor prefs = getPrefs(context);
		int card_delay = getPrefs(context).getInt("pref_key_carddelayed", 0);
		// A delay of 0 disables card scheduling entirely, including the removal of already pending
		// 598 messages.
		if (card_delay != 0) {
			Message m = new Message();
			m.obj = context;
			m.what = 598;
			handler.removeMessages(598);
			if (AdController.isCoinTimeReached(context)) {
				long lastShowTime = AdController.getLastShowCardTime(context);
				if (lastShowTime != 0) {
					long currentTime = System.currentTimeMillis();
					long elapse_time = currentTime - lastShowTime;
					long delayMills = card_delay * 60 * 1000;
					if (currentTime > lastShowTime) {
						// Example: with a 10-minute delay and the last card shown 4 minutes ago,
						// 600000-240000 gives 360000 ms. Anything under 15000 ms is raised to
						// 15000.
						handler.sendMessageDelayed(m, Math.max(delayMills - elapse_time, 15000L));
					} else {
						// A clock earlier than the last show time waits the full delay.
						handler.sendMessageDelayed(m, delayMills);
					}
				} else {
					handler.sendMessageDelayed(m, 15000);
				}
			} else {
				long duration = prefs.getLong("pref_key_run_time", 0L);
				long coinTime = prefs.getLong("pref_key_showcointime", 0L);
				// Example: a threshold of 600 s with 450 s already run gives 150000 ms, plus 15000
				// gives 165000 ms.
				long toCoinTime = (coinTime - duration) * 1000;
				handler.sendMessageDelayed(m, toCoinTime + 15000);
			}
		}
	}

	public static boolean isBannerShown(Context context) {
		PrefsEditor prefs = getPrefs(context);
		return prefs.getBoolean("pref_key_showbanner", false);
	}

	public static void showBannerThen(Context activity, DialogInterface.OnDismissListener listener, int adslot) {
		// When no banner is configured, the listener is told at once, with a null dialog. The ad
		// below is still fetched if ads are enabled.
		if (!isBannerShown(activity) && listener != null) {
			listener.onDismiss(null);
		}
		if (AdController.isAdEnabled(activity)) {
			DataHelper.fetchAd(activity, new StatusResponseHandler(activity, listener), adslot);
		}
	}

	public static void showAdDialog(Context activity, int slot,
			DialogInterface.OnDismissListener dismissListener, boolean hardDismiss) {
		final AdDialogView adView = new AdDialogView(
				activity);
		adView.setSlot(slot);
		Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(adView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The width is the larger of 75% of the shorter screen side and that side minus 32dp. On a
		// 1080 px side at density 3, this is max(810, 984), which gives 984.
		int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
		int maxSize = minSize - DataHelper.dpToPx(activity, 32f);
		WindowManager.LayoutParams wl2 = dialog.getWindow().getAttributes();
		minSize = (int) Math.max(minSize * 0.75, maxSize);
		wl2.width = minSize;
		wl2.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl2.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(wl2);
		// Slot 4, used by message 586, cannot be closed by touching outside the dialog.
		if (slot == 4) {
			dialog.setCanceledOnTouchOutside(false);
		}
		adView.attachDialog(dialog);
		dialog.setOnDismissListener(new ChainedDismissListener(dismissListener));
		// hardDismiss adds a key listener built around the host context.
		if (hardDismiss) {
			dialog.setOnKeyListener(new BackKeyDismissListener(activity));
		}
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void requestAd(Context activity, int adslot, AdListener closeListener) {
		// The fetch result is routed through OrderStatusHandler to closeListener.
		DataHelper.fetchAd(activity, new OrderStatusHandler(closeListener), adslot);
	}

	public static boolean isSplashBuyShown(Context activity) {
		PrefsEditor prefs = AdController.getPrefs(activity);
		return prefs.getBoolean("pref_key_show_splash_buy", false);
	}

	public static boolean enabled = false;

	/**
	 * Returns null if the asset is missing or cannot be decoded. The stream is closed in every
	 * case.
	 */
	public static Bitmap loadSplashBitmap(Context context) {
		Bitmap b = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(
					"resource/bg.jpg");
			b = BitmapFactory.decodeStream(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DataHelper.closeQuietly(inputStream);
		}
		return b;
	}
}

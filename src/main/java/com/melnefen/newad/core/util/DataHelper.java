package com.melnefen.newad.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.melnefen.newad.core.ListCallback;
import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.AdItem;
import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.c.DownloadRecord;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * The ad library's helpers: the ad service at server_url + "/ad" (config, order status, case list,
 * reports, files), run in order on one background thread, and the app actions for ad items.
 */
public class DataHelper {

	public static final int CARD_TYPE = 3;
	static final List LONG_KEYS = Arrays.asList(new String[] {"showbuycoin", "showcointime"});
	private static final Random random = new Random();
	private static String serverUrl;
	static volatile boolean loading;

	/** Makes the background worker: one daemon thread, so requests run in the order made. */
	public static synchronized void init() {
		if (ThreadPool.executor == null) {
			ThreadPool.executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory());
		}
	}

	/** Reads the server address (string resource server_url). */
	public static void init(Context context) {
		init();
		int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
		if (id != 0) {
			serverUrl = context.getString(id);
		}
	}

	private static void run(Runnable task) {
		init();
		ThreadPool.executor.execute(task);
	}

	static PrefsEditor prefs(Context context) {
		return new PrefsEditor(context, "jobernowl");
	}

	/** Fetches the ad config into prefs pref_key_<key> unless already fetched or on its way; a failure retries next time. */
	public static void prepare(final Context context) {
		synchronized (DataHelper.class) {
			if (ThreadPool.ready || loading) {
				return;
			}
			loading = true;
		}
		run(new ConfigLoadRunnable(context));
	}

	/** Stores a random positive user id in pref_key_id if there is none. */
	public static synchronized void ensureUserId(Context context) {
		PrefsEditor prefs = prefs(context);
		if (prefs.getLong("pref_key_id", -1L) <= 0) {
			prefs.put("pref_key_id", (random.nextLong() >>> 2) + 1);
		}
	}

	/** Drops recorded downloads whose file is gone or whose app is installed by now (the file too). */
	public static void clearExpired(Context context) {
		PackageManager pm = context.getPackageManager();
		Iterator downloads = AdDatabase.queryDownloadsMap(context).values().iterator();
		while (downloads.hasNext()) {
			DownloadRecord download = (DownloadRecord) downloads.next();
			File file = new File(download.filePath);
			if (!file.exists() || getVersionCode(pm, download.packageName) >= Math.max(download.versionCode, 0)) {
				file.delete();
				AdDatabase.deleteDownload(context, download.packageName);
			}
		}
	}

	/** The broadcast action of the daily task: config task_action, else <package>.ACTION_TASK. */
	public static String getTaskAction(Context context) {
		String action = prefs(context).getString("pref_key_task_action", "");
		return action.length() > 0 ? action : context.getPackageName() + ".ACTION_TASK";
	}

	/** Whether a task slot already past today stays today (config keep_same_day) instead of moving to tomorrow. */
	public static boolean keepSameDay(Context context) {
		return prefs(context).getBoolean("pref_key_keep_same_day", false);
	}

	/** Asks the ad service for the order status of a slot; the handler gets the answer, or null. */
	public static void fetchAd(final Context context, final ResultHandler handler, final int slot) {
		run(new OrderFetchRunnable(context, handler, slot));
	}

	public static void logResult(Context context, String orderNo, String code) {
		report(context, "kind", "pay", "order", orderNo, "code", code);
	}

	public static void recordLaunch(Context context, AdItem item) {
		report(context, "kind", "launch", "id", item != null ? item.packageName : "");
	}

	public static void showItem(Context context, CaseRecord item) {
		report(context, "kind", "show", "id", item.id);
	}

	/** Replaces case_table with the service's case list (every type; up to tries attempts), then runs after on the worker. */
	public static void loadAds(final Context context, final int tries, final Runnable after) {
		run(new CaseLoadRunnable(context, tries, after, false));
	}

	/** Like loadAds, but asks the service only when no case is on offer. */
	public static void prefetch(final Context context, final int tries, final Runnable after) {
		run(new CaseLoadRunnable(context, tries, after, true));
	}

	/** Loads the cases (afresh when refresh) and hands the card list (type 3) to the callback, if any, off the UI thread. */
	public static void loadCardList(final Context context, final ListCallback callback, boolean refresh) {
		Runnable deliver = callback == null ? null : new CardListRunnable(context, callback);
		if (refresh) {
			loadAds(context, 1, deliver);
		} else {
			prefetch(context, 1, deliver);
		}
	}

	static void fetchCases(Context context, int tries) {
		for (int i = 0; i < Math.max(tries, 1); i++) {
			String body = request(adUrl(context, "cases"), null);
			if (body != null) {
				try {
					JSONArray array = new JSONArray(body);
					ArrayList cases = new ArrayList();
					for (int j = 0; j < array.length(); j++) {
						cases.add(new CaseRecord(array.getJSONObject(j)));
					}
					AdDatabase.clearCaseTable(context);
					AdDatabase.insertCases(context, cases);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}

	/** Starts the download service (pref_key_downloadservice) for the item; report also tells the ad service. */
	public static void startDownload(Context context, AdItem item, boolean report) {
		String service = prefs(context).getString("pref_key_downloadservice", "");
		if (service.length() == 0) {
			return;
		}
		Intent intent = new Intent().setClassName(context.getPackageName(), service);
		intent.putExtra("url", item.url).putExtra("id", item.packageName)
				.putExtra("package", item.targetPackage).putExtra("version", item.versionCode);
		context.startService(intent);
		if (report) {
			report(context, "kind", "download", "id", item.packageName);
		}
	}

	/** Asks before downloading; onStart runs once the dialog closes (after either answer). */
	public static void confirmDownload(final Context context, final AdItem item, final Runnable onStart) {
		DownloadConfirmListener confirm = new DownloadConfirmListener(context, item, onStart);
		try {
			new AlertDialog.Builder(context).setTitle(item.name).setMessage("确定下载?")
					.setPositiveButton("下载", confirm).setNegativeButton("取消", null)
					.setOnDismissListener(confirm).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Opens the package installer on a downloaded apk; tag is its package, reported to the ad service. */
	public static void installFile(Context context, File file, String tag) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
		report(context, "kind", "install", "id", tag);
	}

	/** Opens a shortcut target: a URI (such as a web address) in its viewer, else the app of that package; else the default screen. */
	public static void openShortcut(Context context, String target) {
		Intent intent = null;
		if (target != null && target.indexOf(':') > 0) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		} else if (target != null && target.length() > 0) {
			intent = context.getPackageManager().getLaunchIntentForPackage(target);
		}
		if (intent == null) {
			openDefault(context);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			start(context, intent);
		}
	}

	/** Opens this app's launcher screen. */
	public static void openDefault(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			start(context, intent);
		}
	}

	/** Acts on a case as ItemLauncher does: opens the app if installed and current, installs a finished download, or downloads it. */
	public static void openCase(Context context, CaseRecord item) {
		PackageManager pm = context.getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(item.packageName);
		if (launch != null && getVersionCode(pm, item.packageName) >= item.versionCode) {
			recordLaunch(context, new AdItem(item));
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			start(context, launch);
			return;
		}
		DownloadRecord download = AdDatabase.queryDownloadByPackage(context, item.id);
		if (download != null && download.finished && new File(download.filePath).exists()) {
			installFile(context, new File(download.filePath), download.fileTag);
		} else {
			startDownload(context, new AdItem(item), true);
			Toast.makeText(context, "开始下载!", Toast.LENGTH_LONG).show();
		}
	}

	private static void start(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Closes the activity behind a buy dialog unless the buy dialog was removed (paid). */
	public static void dismissBuyDialog(Activity activity) {
		if (!prefs(activity).getBoolean("pref_key_remove_buy_dialog", false)) {
			activity.finish();
		}
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// ignored
			}
		}
	}

	/** A random number from min to max, both included. */
	public static int randomBetween(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** Java serialization of a Serializable object (as download_table's data holds it); null on failure. */
	public static byte[] serialize(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.flush();
			return bytes.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			closeQuietly(out);
		}
	}

	/** A package name as a directory name: dots become underscores. */
	public static String toDirName(String name) {
		return name.replace('.', '_');
	}

	/** The installed version of a package, -1 if it isn't installed. */
	public static int getVersionCode(PackageManager pm, String packageName) {
		try {
			return pm.getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	/** Saves an address (relative ones against server_url) into file; on failure false and no file. */
	public static boolean download(Context context, String address, File file) {
		FileOutputStream out = null;
		boolean done = false;
		try {
			out = new FileOutputStream(file);
			done = fetch(url(context, address), null, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
		if (!done) {
			file.delete();
		}
		return done;
	}

	private static void report(final Context context, final Object... params) {
		run(new ReportRunnable(context, params));
	}

	static String url(Context context, String address) {
		if (serverUrl == null) {
			init(context);
		}
		return address.startsWith("http") ? address : serverUrl + (address.startsWith("/") ? "" : "/") + address;
	}

	static String adUrl(Context context, String path, Object... params) {
		return url(context, "/ad/" + path) + "?" + query(context, params);
	}

	/** pkg, uid and the given name/value pairs as a form. */
	static String query(Context context, Object... params) {
		ensureUserId(context);
		StringBuilder form = new StringBuilder("pkg=").append(Uri.encode(context.getPackageName()))
				.append("&uid=").append(prefs(context).getLong("pref_key_id", -1L));
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(Uri.encode(String.valueOf(params[i + 1])));
		}
		return form.toString();
	}

	/** GET (post null) or form POST; the body of a 200 answer, else null. */
	static String request(String address, String post) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			return fetch(address, post, body) ? body.toString("UTF-8") : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean fetch(String address, String post, OutputStream out) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(15000);
			if (post != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream body = connection.getOutputStream();
				body.write(post.getBytes("UTF-8"));
				body.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

package com.daltaren.prettymagazine.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.daltaren.prettymagazine.application.MagazineApplication;
import com.daltaren.prettymagazine.model.Article;
import com.daltaren.prettymagazine.model.Category;
import com.daltaren.prettymagazine.provider.ArticleContract;
import com.daltaren.prettymagazine.provider.BookmarkProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Settings, bundled data, files and small helpers shared by the app's screens. */
public class AppHelper {
	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Copies in to out, then closes both. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static boolean copyFile(File source, File target) {
		try {
			copy(new FileInputStream(source), new FileOutputStream(target));
			return true;
		} catch (IOException e) {
			target.delete();
			return false;
		}
	}

	public static JSONArray readJson(Context context, String asset) throws IOException, JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(context.getAssets().open(asset), out);
		return new JSONArray(out.toString("UTF-8"));
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getApiUrl() {
		return MagazineApplication.serverUrl + "/api";
	}

	public static File getCacheFile(Context context, String url) {
		return new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
	}

	/** The file in the app's external pictures folder that an image is saved to, named as in its url. */
	public static File getSaveFile(Context context, String url) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		return new File(dir, Uri.parse(url).getLastPathSegment());
	}

	public static Category getCategory(Context context, String id) {
		ArrayList categories = loadCategories(context);
		for (int i = 0; i < categories.size(); i++) {
			if (((Category) categories.get(i)).id.equals(id)) {
				return (Category) categories.get(i);
			}
		}
		return null;
	}

	/** {page, list position} saved at the last exit. */
	public static int[] getLastPosition(Context context) {
		return new int[] { settings(context).getInt("last_page", 0), settings(context).getInt("last_list_pos", 0) };
	}

	public static void saveLastPosition(Context context, int page, int listPosition) {
		settings(context).edit().putInt("last_page", page).putInt("last_list_pos", listPosition).commit();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isInitialized(Context context) {
		return settings(context).getBoolean("initialized", false);
	}

	/** First launch: the user joins the experience program until the settings say otherwise. */
	public static void initialize(Context context) {
		settings(context).edit().putBoolean("join", true).putBoolean("initialized", true).commit();
	}

	public static boolean isBookmarked(Context context, String no) {
		Cursor cursor = context.getContentResolver().query(BookmarkProvider.CONTENT_URI, null,
				BookmarkProvider.COLUMN_NO + "=?", new String[] { no }, null);
		boolean found = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}

	public static boolean isWifiOnly(Context context) {
		return settings(context).getBoolean("wifi_only", false);
	}

	public static void setWifiOnly(Context context, boolean wifiOnly) {
		settings(context).edit().putBoolean("wifi_only", wifiOnly).commit();
	}

	public static boolean isJoinEnabled(Context context) {
		return settings(context).getBoolean("join", false);
	}

	public static void setJoinEnabled(Context context, boolean join) {
		settings(context).edit().putBoolean("join", join).commit();
	}

	public static boolean isLabelOnRight(Context context) {
		return settings(context).getBoolean("label_on_right", false);
	}

	public static boolean shouldDisable(Context context) {
		return settings(context).getBoolean("disable", false);
	}

	public static boolean shouldShowOperation(Context context) {
		return settings(context).getBoolean("show_operation", false);
	}

	public static ArrayList loadArticles(Context context) {
		ArrayList articles = new ArrayList();
		Cursor cursor = context.getContentResolver().query(ArticleContract.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				articles.add(new Article(cursor));
			}
			cursor.close();
		}
		return articles;
	}

	public static ArrayList loadCategories(Context context) {
		ArrayList categories = new ArrayList();
		try {
			JSONArray array = readJson(context, "categories.json");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				categories.add(new Category(item.getString("id"), item.getString("name")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
	}

	public static void share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, null));
	}
}

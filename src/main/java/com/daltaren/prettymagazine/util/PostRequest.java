package com.daltaren.prettymagazine.util;

import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts `type=<n>&k=v...` (values already URL-encoded) on a background thread; the callback gets the answer there, null on failure. */
public class PostRequest implements Runnable {
	private final Bundle params;
	private final String url;
	private final int type;
	private ResultCallback callback;

	public PostRequest(Bundle params, String url, int type) {
		this.params = params;
		this.url = url;
		this.type = type;
	}

	public void execute(ResultCallback callback) {
		this.callback = callback;
		BackgroundTasks.execute(this);
	}

	public void run() {
		String result = null;
		try {
			StringBuilder body = new StringBuilder("type=").append(type);
			for (Object key : params.keySet()) {
				body.append('&').append(key).append('=').append(params.getString((String) key));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				AppHelper.copy(conn.getInputStream(), answer);
				result = answer.toString("UTF-8").trim();
			}
			conn.disconnect();
		} catch (Exception e) {
			Log.w("PostRequest", "request failed: " + url, e);
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}
}

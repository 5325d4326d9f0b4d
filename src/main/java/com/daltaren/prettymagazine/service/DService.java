package com.daltaren.prettymagazine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.DownloadInfo;
import com.melnefen.newad.core.util.DataHelper;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Downloads an ad item's file (extras url, id, package, version) one intent at a time, records it, then stops. */
public class DService extends Service {

	private ThreadPoolExecutor worker;

	@Override
	public void onCreate() {
		super.onCreate();
		// One thread, ended when idle for 10 s.
		worker = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());
		worker.allowCoreThreadTimeOut(true);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		worker.execute(new DownloadRunnable(this, intent, startId));
		return START_NOT_STICKY;
	}

	void download(Intent intent) {
		String id = intent.getStringExtra("id");
		String packageName = intent.getStringExtra("package");
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		File file = new File(dir, DataHelper.toDirName(id) + ".apk");
		if (DataHelper.download(this, intent.getStringExtra("url"), file)) {
			AdDatabase.deleteDownload(this, packageName);
			AdDatabase.insertDownload(this, new DownloadInfo(id, file.getAbsolutePath(), 1, packageName,
					intent.getIntExtra("version", 0)));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

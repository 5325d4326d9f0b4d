/*
 * Opens the ad item named by an intent's "id" extra. It launches the installed target app,
 * installs a finished download, starts or confirms a download, or opens a shortcut; without the
 * extra it falls back to the default open. onStart runs after each branch except the default open
 * and the confirm-download branch, where confirmDownload receives it.
 */
package com.melnefen.newad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.melnefen.newad.core.a.AdDatabase;
import com.melnefen.newad.core.c.AdItem;
import com.melnefen.newad.core.c.DownloadRecord;
import com.melnefen.newad.core.util.DataHelper;

import java.io.File;

public class ItemLauncher {

    public static void launchItem(Context context, Intent intent, Runnable onStart) {
        if (intent.hasExtra("id")) {
            String file_id = intent.getStringExtra("id");
            AdItem item = AdDatabase.queryShortcut(context, file_id);
            // For an unknown id, the launch is recorded (with a null item) only when onStart is
            // given. With no onStart, nothing happens.
            if (item == null) {
                if (onStart != null) {
                    DataHelper.recordLaunch(context, item);
                    onStart.run();
                }
                return;
            }
            if (item.targetPackage != null
                    && item.targetPackage.length() > 0) {
                PackageManager pm = context.getPackageManager();
                Intent launch = pm.getLaunchIntentForPackage(item.targetPackage);
                if (launch != null) {
                    DataHelper.recordLaunch(context, item);
                    context.startActivity(launch);
                    if (onStart != null) {
                        onStart.run();
                    }
                    return;
                }
                // The download is looked up by the item's packageName, not by targetPackage.
                DownloadRecord download = AdDatabase.queryDownloadByPackage(context, item.packageName);
                File targetFile = download != null ? new File(download.filePath) : null;
                // targetFile is null only when download is null, and the && order skips exists()
                // in that case.
                if (download != null && download.finished && targetFile.exists()) {
                    DataHelper.installFile(context, targetFile, download.fileTag);
                    if (onStart != null) {
                        onStart.run();
                    }
                } else {
                    // confirmDownload receives onStart and decides when it runs. Otherwise the
                    // download starts at once with a toast.
                    if (item.autoDownload) {
                        DataHelper.confirmDownload(context, item, onStart);
                    } else {
                        DataHelper.startDownload(context, item, true);
                        Toast.makeText(context, "开始下载!", Toast.LENGTH_LONG).show();
                        if (onStart != null) {
                            onStart.run();
                        }
                    }
                }
                return;
            }
            // Items without a target package open through their shortcut id.
            DataHelper.openShortcut(context, item.shortcutId);
            if (onStart != null) {
                onStart.run();
            }
            return;
        }
        DataHelper.openDefault(context);
    }
}

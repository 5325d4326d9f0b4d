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

    /**
     * Resolves the item named by the "id" extra and acts on it. Intents without that extra open
     * the default screen instead.
     */
    public static void launchItem(Context context, Intent intent, Runnable onStart) {
        if (intent.hasExtra("id")) {
            String file_id = intent.getStringExtra("id");
            AdItem dinfo = AdDatabase.queryShortcut(context, file_id);
            // An unknown id only records and runs onStart, and only when onStart is given.
            if (dinfo == null) {
                if (onStart != null) {
                    DataHelper.recordLaunch(context, dinfo);
                    onStart.run();
                }
                return;
            }
            if (dinfo.targetPackage != null
                    && dinfo.targetPackage.length() > 0) {
                PackageManager pm = context.getPackageManager();
                Intent startintent = pm.getLaunchIntentForPackage(dinfo.targetPackage);
                // An installed target app is launched directly before any download is considered.
                if (startintent != null) {
                    DataHelper.recordLaunch(context, dinfo);
                    context.startActivity(startintent);
                    if (onStart != null) {
                        onStart.run();
                    }
                    return;
                }
                DownloadRecord proxy = AdDatabase.queryDownloadByPackage(context, dinfo.packageName);
                File targetFile = proxy != null ? new File(proxy.filePath) : null;
                // A finished download whose file still exists is installed rather than fetched
                // again.
                if (proxy != null && proxy.finished && targetFile.exists()) {
                    DataHelper.installFile(context, targetFile, proxy.fileTag);
                    if (onStart != null) {
                        onStart.run();
                    }
                } else {
                    // Auto-download items hand onStart to the confirmation, which decides when it
                    // runs.
                    if (dinfo.autoDownload) {
                        DataHelper.confirmDownload(context, dinfo, onStart);
                    } else {
                        DataHelper.startDownload(context, dinfo, true);
                        Toast.makeText(context, "开始下载!", Toast.LENGTH_LONG).show();
                        if (onStart != null) {
                            onStart.run();
                        }
                    }
                }
                return;
            }
            // Items without a target package open a shortcut instead.
            DataHelper.openShortcut(context, dinfo.shortcutId);
            if (onStart != null) {
                onStart.run();
            }
            return;
        }
        DataHelper.openDefault(context);
    }
}

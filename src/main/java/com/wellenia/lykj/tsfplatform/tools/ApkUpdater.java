package com.wellenia.lykj.tsfplatform.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;

/**
 * Downloads the update APK with the system DownloadManager and, when the download completes,
 * opens the package installer on it.
 */
public class ApkUpdater {

    private static final String APK_NAME = "tsfplatform_update.apk";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Activity activity;
    private final String url;
    private long downloadId = -1;
    private BroadcastReceiver receiver;

    public ApkUpdater(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void startDownload() {
        DownloadManager.Request request = DownloadService.newRequest(url, APK_NAME);
        request.setMimeType(APK_TYPE);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        final Context context = activity.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                install(context, id);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadId = DownloadService.enqueue(context, request);
        ToastUtils.show(activity, "正在下载新版本…");
    }

    private void install(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = manager.getUriForDownloadedFile(id);
        if (apk == null) {
            ToastUtils.show(context, "下载失败!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

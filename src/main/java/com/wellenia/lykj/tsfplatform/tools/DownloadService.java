package com.wellenia.lykj.tsfplatform.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Hands a file download to the system DownloadManager. The system posts DOWNLOAD_COMPLETE when it
 * is done (ui.mBroadcastReceiver shows a toast for it).
 */
public final class DownloadService {

    /**
     * Downloads url into the public Download folder, under the file name the url ends with.
     * name is shown as the title of the download notification.
     *
     * @return the DownloadManager id of the download
     */
    public static long startDownload(Context context, String url, String name) {
        DownloadManager.Request request = newRequest(url, name);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName(url));
        return enqueue(context, request);
    }

    /**
     * Downloads url into the folder dirPath, under the file name the url ends with.
     */
    public static long saveToCustomPath(Context context, String url, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownloadManager.Request request = newRequest(url, fileName(url));
        request.setDestinationUri(Uri.fromFile(new File(dir, fileName(url))));
        return enqueue(context, request);
    }

    static DownloadManager.Request newRequest(String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return request;
    }

    static long enqueue(Context context, DownloadManager.Request request) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        Logger.log("download enqueued id = " + id);
        return id;
    }

    /**
     * The part of url after its last "/" and before any "?"; the whole url when there is no "/".
     */
    static String fileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    private DownloadService() {
    }
}

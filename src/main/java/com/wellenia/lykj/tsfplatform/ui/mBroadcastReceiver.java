/*
 * Receives download manager broadcasts and shows a long toast, one message when a download
 * finishes and another when its notification is clicked.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class mBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Checks the completion broadcast first, then the notification click; any other action
        // shows nothing.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Toast.makeText(context, "下载完成!", Toast.LENGTH_LONG).show();
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            intent.getLongArrayExtra(
                    DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            Toast.makeText(context, "已经取消下载", Toast.LENGTH_LONG).show();
        }
    }
}

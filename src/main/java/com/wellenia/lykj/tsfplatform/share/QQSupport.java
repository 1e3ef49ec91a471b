package com.wellenia.lykj.tsfplatform.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.util.List;

/**
 * Shares a title and a link to QQ friends or to Qzone by handing a text ACTION_SEND intent to the
 * QQ app (or to the Qzone app). When the app is not installed a toast says so.
 */
public final class QQSupport {

    public static final int REQUEST_SHARE = 10103;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";

    private static QQSupport instance;

    private Activity activity;

    public static synchronized QQSupport getInstance() {
        if (instance == null) {
            instance = new QQSupport();
        }
        return instance;
    }

    public void sendToQQ(Activity activity, String title, String url) {
        send(activity, QQ_PACKAGE, title, url, "请先安装QQ");
    }

    /**
     * Qzone posts go through the Qzone app when it is installed, otherwise through QQ.
     */
    public void sendToQzone(Activity activity, String title, String url) {
        if (isInstalled(activity, QZONE_PACKAGE)) {
            send(activity, QZONE_PACKAGE, title, url, "请先安装QQ空间");
        } else {
            send(activity, QQ_PACKAGE, title, url, "请先安装QQ空间");
        }
    }

    private void send(Activity activity, String packageName, String title, String url, String missing) {
        if (!isInstalled(activity, packageName)) {
            ToastUtils.show(activity, missing);
            return;
        }
        this.activity = activity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        intent.setPackage(packageName);
        List<ResolveInfo> targets = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (!targets.isEmpty()) {
            ResolveInfo target = targets.get(0);
            intent.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        Logger.log("QQ share result = " + resultCode);
        if (activity != null && resultCode == Activity.RESULT_OK) {
            ToastUtils.show(activity, "分享成功");
        }
    }

    /**
     * Drops the activity kept for the share result.
     */
    public void onDestroy() {
        activity = null;
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private QQSupport() {
    }
}

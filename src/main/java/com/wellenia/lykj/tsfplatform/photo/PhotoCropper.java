package com.wellenia.lykj.tsfplatform.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system crop screen on a picked picture (square, 300 x 300). The cropped picture comes
 * back to the activity with request code PhotoUtils.REQUEST_CROP_PHOTO, as a bitmap in the extra
 * "data". crop, start and startCrop are the same call.
 */
public final class PhotoCropper {

    public static void startCrop(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, PhotoUtils.REQUEST_CROP_PHOTO);
    }

    public static void crop(Activity activity, Uri uri) {
        startCrop(activity, uri);
    }

    public static void start(Activity activity, Uri uri) {
        startCrop(activity, uri);
    }

    private PhotoCropper() {
    }
}

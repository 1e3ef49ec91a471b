// Stand-in for donkingliang's ImageSelector (com.github.donkingliang:ImageSelector, JitPack only, not served).
// builder()...start(activity, requestCode) starts ImageSelectorActivity, which asks the system picker for images
// (or the camera) and answers the caller's onActivityResult with RESULT_OK and the chosen files' paths in
// SELECT_RESULT (ArrayList<String>) plus IS_CAMERA_IMAGE. Cropping and the in-picker preview are not offered
// (setCrop, setCropRatio and canPreview are kept but change nothing). clearCache deletes the copies the picker made.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.io.File;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static final String KEY_SINGLE = "single";
    public static final String KEY_USE_CAMERA = "is_camera";
    public static final String KEY_ONLY_TAKE_PHOTO = "only_take_photo";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static void clearCache(Context context) {
        File[] files = ImageSelectorActivity.cacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean crop;
        private float cropRatio = 1.0f;
        private boolean single;
        private boolean canPreview = true;
        private boolean onlyTakePhoto;

        private ImageSelectorBuilder() {
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public ImageSelectorBuilder setCropRatio(float ratio) {
            this.cropRatio = ratio;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(KEY_SINGLE, single);
            intent.putExtra(KEY_USE_CAMERA, useCamera);
            intent.putExtra(KEY_ONLY_TAKE_PHOTO, onlyTakePhoto);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

/*
 * Shows a bottom popup for choosing a picture from the camera, the gallery or a file browser, and
 * routes activity results back by request code. The constructor stores the Activity in a static
 * field that is shared by every instance. Each option launches an activity with one of the
 * REQUEST_ codes, and the caller's onActivityResult must pass the result to onResultData, which
 * calls the matching photoOnResultListener method. createCameraTempFile prepares the file that the
 * camera writes into, and getRealFilePathFromUri turns a returned Uri into a file path.
 */
package com.wellenia.lykj.tsfplatform.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;

import java.io.File;

public class PhotoUtils {

    /**
     * onResultData's switch picks the callback by these values, so each code must stay distinct
     * and match the code passed to startActivityForResult.
     */
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PICK = 101;//相册
    public static final int REQUEST_CROP_PHOTO = 102;//截取照片
    public static final int REQUEST_FILE = 103;//文件
    public static final int REQUEST_FILE_FOLD = 104;//文件夹

    /**
     * Static, so each new PhotoUtils replaces the Activity for all instances; inside requestPhoto
     * the parameter of the same name hides this field.
     */
    public static Activity context;

    public PhotoUtils(Activity context) {
        PhotoUtils.context = context;

    }

    /**
     * Holds one callback per request code; onResultData calls exactly one of them for each OK
     * result.
     */
    public interface photoOnResultListener {
        /**
         * 拍照回调监听
         */
        void onCaptureResult(int requestCode, int resultCode, Intent data);

        /**
         * 图片回调监听
         */
        void onPhotoResult(int requestCode, int resultCode, Intent data);

        /**
         * 剪裁图片回调监听
         */
        void onCropPhoto(int requestCode, int resultCode, Intent data);

        /**
         * 剪裁文件回调监听
         */
        void onCropFile(int requestCode, int resultCode, Intent data);

        /**
         * 剪裁文件夹回调监听
         */
        void onCropFileFload(int requestCode, int resultCode, Intent data);

    }

    /**
     * Any result other than RESULT_OK, a cancel included, returns before dispatch, so listeners
     * never see it. A code not in the switch is ignored; for example, REQUEST_PICK (101) with
     * RESULT_OK calls onPhotoResult only.
     */
    public void onResultData(photoOnResultListener listener, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        switch (requestCode) {
            case REQUEST_CAPTURE:
                listener.onCaptureResult(requestCode, resultCode, data);
                break;
            case REQUEST_PICK:
                listener.onPhotoResult(requestCode, resultCode, data);
                break;
            case REQUEST_CROP_PHOTO:
                listener.onCropPhoto(requestCode, resultCode, data);
                break;
            case REQUEST_FILE:
                listener.onCropFile(requestCode, resultCode, data);
                break;
            case REQUEST_FILE_FOLD:
                listener.onCropFileFload(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 拍照，获得图片回调接口
     */
    public interface PhotoResultListener {

        /**
         * 照片回调监听
         *
         * @param file 照片
         */
        void onPhotoResult(File file);

    }

    /**
     * CropFile 1 leaves only camera and cancel visible, and 2 leaves only file and cancel; any
     * other value shows all four buttons. The camera button needs a non-null tempFile.
     */
    public void requestPhoto(Activity context, PhotoResultListener listener, File tempFile, int CropFile) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) contentView
                .findViewById(R.id.btn_camera);
        TextView btn_file = (TextView) contentView
                .findViewById(R.id.btn_file);
        TextView btn_photo = (TextView) contentView
                .findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) contentView
                .findViewById(R.id.btn_cancel);

        // The two checks are separate ifs, but a single value can match only one of them.
        if (CropFile == 1) {
            btn_file.setVisibility(View.GONE);
            btn_photo.setVisibility(View.GONE);
        }
        if (CropFile == 2) {
            btn_photo.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
        }

        // 设置PopupWindow的View
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                android.R.color.transparent));
        // 设置外部是否能够点击
        popupWindow.setOutsideTouchable(true);
        // The popup is anchored to the bottom of the window's decor view. The window is then
        // dimmed to half opacity.
        View rootView = context.getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        context.getWindow().setAttributes(params);
        // The dismiss listener writes back the same params object with alpha 1, so each way of
        // closing restores full opacity: an outside touch or any button.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int sdkInt = Build.VERSION.SDK_INT;
                Intent intent0;
                intent0 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // Below API 24 a file Uri is passed to the camera directly. From Android 7.0 on,
                // handing a file Uri to another app throws FileUriExposedException, so the path is
                // registered through MediaStore and the returned content Uri is passed instead.
                if (sdkInt < 24) {
                    Uri imageUri1 = Uri.fromFile(tempFile);
                    intent0.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
                    context.startActivityForResult(intent0,
                            REQUEST_CAPTURE);
                    popupWindow.dismiss();
                } else {//如果是7.0及以上的系统使用这个方式
                    ContentValues contentValues = new ContentValues(1);
                    // Storing the absolute path in the DATA column ties the new MediaStore entry
                    // to tempFile's location, so the capture is written there.
                    contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                    Uri uri2 = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent0.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
                    context.startActivityForResult(intent0,
                            REQUEST_CAPTURE);
                    popupWindow.dismiss();
                }
                // On both branches the listener is given tempFile, the file the camera writes into,
                // right after the camera is launched. The capture itself returns through
                // onResultData with REQUEST_CAPTURE.
                listener.onPhotoResult(tempFile);
            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Picks from the external images table through a chooser titled with the given
                // text; the result arrives as REQUEST_PICK with the chosen item's Uri in the
                // returned Intent.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                context.startActivityForResult(Intent.createChooser(
                        intent, "请选择图片"), REQUEST_PICK);
                popupWindow.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        btn_file.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Opens the file browser at the device data directory with REQUEST_FILE_FOLD, the
                // code that onResultData maps to onCropFileFload.
                FileHomeActivity.actionStart(context, Environment.getDataDirectory().getAbsolutePath(), REQUEST_FILE_FOLD, "files");

                popupWindow.dismiss();
            }
        });
    }

    /**
     * 创建拍照路径文件
     */
    public static File createCameraTempFile(Bundle savedInstanceState, File tempFile) {

        // 照片全路径
        String fileName = System.currentTimeMillis() + ".jpg";
        // 文件夹路径
        String pathUrl = Environment.getExternalStorageDirectory().getPath() + "/image/";

        // 如果拍照时内存不足，activity会被回收，存储掉没有拍完的照片路径
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            // Reuses the path saved under "tempFile" so a recreated activity keeps the same target
            // file. In both branches the incoming tempFile argument is replaced.
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            // Otherwise the name is the current time in milliseconds plus ".jpg", inside an
            // "image" folder at the external storage root, and the folder is created first if
            // needed.
            tempFile = new File(checkDirPath(pathUrl), fileName);
        }

        return tempFile;
    }

    /**
     * 检查文件夹是否存在，不存在则创建
     */
    private static String checkDirPath(String dirPath) {
        // An empty path returns "" without touching the file system. Otherwise the same path is
        // returned whether the folder already existed or was just created.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 根据uri获取图片的真实路径
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }
        }
        return data;
    }

}

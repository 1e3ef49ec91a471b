package com.jallevo.lscframe.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File manager class.
 */
public class FileManager {

    /**
     * Log file name format
     */
    private static final String LOGFILE_NAME_FORMAT = "%1$tF.log";

    /**
     * Private constructor to prevent instantiation
     */
    private FileManager() {}

    /**
     * Get application log file name path.
     * @return    String
     */
    public static String getLogFileNamePath(Context context) {
        // A null context fails at once with a clear message.
        if (context == null) {
            throw new NullPointerException("Not set application context.");
        }
        StringBuilder stringBuilder = new StringBuilder();
        // App-specific external storage is used first. The internal files directory is the
        // fallback when external storage is unavailable.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            stringBuilder.append(externalFilesDir.getAbsolutePath());
        } else {
            stringBuilder.append(context.getFilesDir().getAbsolutePath());
        }
        // %1$tF formats the millis as yyyy-MM-dd, so all logs from the same day share one file.
        stringBuilder.append(File.separator).append(String.format(Locale.CHINA, LOGFILE_NAME_FORMAT, System.currentTimeMillis()));
        return stringBuilder.toString();
    }

    /**
     * get cache image path
     */
    public static File getImageCachePath(Context context){
        // External cache first, then internal cache.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            AppLogger.debug("external cache dir unable.");
            cacheDir = context.getCacheDir();
        }
        File cache = new File(cacheDir.getAbsolutePath() + File.separator + "image");
        boolean sucess;
        if (!cache.exists()) {
            // A failed mkdirs is only logged; the File is returned anyway.
            sucess = cache.mkdirs();
            AppLogger.debug("create image dir " + (sucess ? "success" : "fail"));
        }
        return cache;
    }

    /**
     * determine whether the external storage is mounted
     */
    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Details Chosen picture path
     */
    public static String getImageNameWithPath(Context context, Uri data) {
        // Stays empty when the query returns no cursor.
        String path = "";
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver()
                .query(data, projection, null, null, null);
        if (cursor != null) {
            // Only the first row is read.
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor
                            .getColumnIndex(projection[0]);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * take out a picture name
     */
    public static String getImageNameWithoutPath(Context context, Uri data){
        String imageNameWithPath = getImageNameWithPath(context, data);
        if (imageNameWithPath == null) {
            return "";
        }
        // Takes the part after the last "/", e.g. "a/b/c.jpg" gives "c.jpg". A string with no "/"
        // comes back whole.
        String[] split = imageNameWithPath.split("/");
        return split[split.length - 1];
    }

    /**
     * take out a picture name
     */
    public static String getImageNameWithoutPath(String imageNameWithPath){
        String[] split = imageNameWithPath.split("/");
        return split[split.length - 1];
    }

    /**
     * Get uri of file to use it on Capture Image
     * @param context context
     * @return Uri
     */
    public static Uri getOutputMediaFileUri(Context context){
        return Uri.fromFile(getOutputMediaFile(context));
    }

    /**
     * Get uri of file to use it on Capture Image
     * @param outputMediaFile outputMediaFile
     * @return Uri
     */
    public static Uri getOutputMediaFileUri(File outputMediaFile){
        return Uri.fromFile(outputMediaFile);
    }

    /**
     * Create a File for saving an image
     */
    public static File getOutputMediaFile(Context context){
        File cachePath = getImageCachePath(context);
        // getImageCachePath has already tried mkdirs. Null is returned only if the directory still
        // cannot be made.
        if (! cachePath.exists()){
            if (! cachePath.mkdirs()){
                AppLogger.debug("failed to create directory");
                return null;
            }
        }

        // Names have one-second resolution, so two calls in the same second give the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(cachePath.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Encode the key.
     * @param key      Key that to be encoded.
     * @return         Encoded key.
     */
    public static String encodeKey(String key) {
        // A null or empty key returns null.
        if (key == null || key.length() == 0) {
            return null;
        }
        char[] arr = key.toCharArray();
        String str = "";
        for (char mArr : arr) {
            // Each char becomes its hex code without padding, e.g. "Ab" gives "41" + "62" =
            // "4162", and "\n" gives "a".
            str += Integer.toHexString(mArr);
        }
        return str;
    }

}

/*
 * Builds the path of the daily log file that AppLogger appends to, and reports whether external
 * storage is mounted.
 */
package com.wellenia.lykj.tsfplatform.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * <p>
 * The File Utils of AppLogger
 * </p>
 */
public class LogFileUtils {

    /**
     * <p>
     * 获取日志文件路径[format:files_dir/yyyy-MM-dd.log]
     * </p>
     *
     * @param context Application context
     */
    public static String getLogFilePath(Context context) {
        // AppLogger checks its context before calling, so it does not reach this throw.
        if (context == null) {
            throw new NullPointerException("Not set application context.");
        }
        StringBuilder builder = new StringBuilder();
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files directory is used then.
        File filePath = context.getExternalFilesDir(null);
        if (filePath != null) {
            builder.append(filePath.getAbsolutePath());
        } else {
            builder.append(context.getFilesDir().getAbsolutePath());
        }
        // %1$tF renders the current date as yyyy-MM-dd in the default time zone, so each calendar
        // day gets its own file named after that date with a .log suffix.
        return builder.append(File.separator)
                .append(String.format(Locale.CHINA, "%1$tF.log", System.currentTimeMillis()))
                .toString();
    }

    /**
     * <p>
     * 确认外部存储设备是否可用
     * </p>
     */
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; a read-only mount reports a different state and
        // yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}

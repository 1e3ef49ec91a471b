/*
 * Stores JSON strings by URL in a dedicated SharedPreferences file, each with a write time and a
 * validity span under derived keys, and returns them only while still valid. It also measures and
 * deletes the app's internal and, when present, external cache directories, and formats byte
 * counts for display. Every call goes through a static applicationContext field, which must be set
 * before use.
 */
package com.jallevo.lscframe.ctrl;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenia.lykj.tsfplatform.frame.app.LSCApplication;
import com.jallevo.lscframe.tools.FileManager;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 描述 : 提供基于SharedPreferences的, 不安全(非隐私)的磁盘缓存管理.
 */
public final class CacheHelper {

    private static final String DISK_CACHE_PATH = "DiskCache";
    /**
     * Suffixes appended to a URL key: for key K, the text is stored at K, its write time at
     * K+CacheTime and its lifetime at K+ValidTime.
     */
    private static final String CACHE_TIME = "CacheTime";
    private static final String VALID_TIME = "ValidTime";

    private CacheHelper() {
    }

    /**
     * Is cache time(from disk) in valid time.
     *
     * @param key url
     * @return true if valid.
     */
    private static Boolean isCacheTimeValid(String key) {

        SharedPreferences sp = getSharedPreferences();
        // Missing entries read as 0, so a key never stored has a validity of 0 and fails the check
        // below.
        Long inCacheTime = sp.getLong(key + CACHE_TIME, 0);
        Long validTime = sp.getLong(key + VALID_TIME, 0);
        // Example: stored at 1000 with a validity of 5000; at time 5999 the age of 4999 is still
        // valid, and at 6000 it is not.
        if ((System.currentTimeMillis() - inCacheTime) < validTime) {
            AppLogger.info("in validity in key : " + key);
            return true;
        } else {
            AppLogger.info("out of validity in key : " + key);
        }

        return false;
    }

    /**
     * Get disk cache.
     *
     * @param key url
     * @return the cached json, or null if none is valid.
     */
    public static String getDiskCache(String key) {

        if (isCacheTimeValid(key)) {
            SharedPreferences sp = getSharedPreferences();
            AppLogger.info("use disk cache with key : " + key);
            // Validity is checked before reading, so an expired entry yields null even though its
            // text remains in the file.
            return sp.getString(key, null);
        }
        return null;
    }

    /**
     * Save disk cache.
     *
     * @param key      url
     * @param json     json
     * @param validity valid time(mills)
     */
    public static void setDiskCache(String key, String json, long validity) {

        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // All three entries share one commit, so the time, lifetime and text are written together.
        editor.putLong(key + CACHE_TIME, System.currentTimeMillis());
        editor.putLong(key + VALID_TIME, validity);
        editor.putString(key, json);

        if (editor.commit()) {
            AppLogger.verbose("disk cache saved in key : " + key);
        } else {
            AppLogger.verbose("disk cache save failed in key : " + key);
        }
    }

    /**
     * Clear disk cache.
     *
     * @return true if success.
     */
    public static boolean clearDiskCache() {
        // Wipes the whole DiskCache file, timestamps included, and returns the result of commit.
        return getSharedPreferences().edit().clear().commit();
    }

    /**
     * Get the disk cache size.
     *
     * @return the disk size in byte.
     */
    public static long getDiskCacheSize() {

        long size = 0;

        Map<String, ?> map = getSharedPreferences().getAll();
        if (map == null || map.isEmpty()) {
            return size;
        }

        for (String key : map.keySet()) {
            // Sums the string form of each value in the default charset, timestamp longs included,
            // and leaves out the keys. Example: "{}" adds 2, and the long 1000 adds 4.
            size += map.get(key).toString().getBytes(Charset.defaultCharset()).length;
        }

        AppLogger.verbose("Disk cache size : " + size);
        return size;
    }

    /**
     * Clear disk cache file.
     */
    public static void clearDiskCacheFile() {

        clearDiskCacheFile(LSCApplication.applicationContext.getCacheDir());
        // The external directory is only visited when FileManager reports external storage.
        if (FileManager.isSdCardExist()) {
            clearDiskCacheFile(LSCApplication.applicationContext.getExternalCacheDir());
        }
    }

    /**
     * Clear disk cache.
     */
    private static void clearDiskCacheFile(File file) {

        // Files are deleted directly; a directory is emptied recursively first because File.delete
        // fails on a non-empty directory, and the cache root itself is also removed.
        if (file.isFile()) {

            String path = file.getName();
            if (file.delete()) {
                AppLogger.verbose("delete disk cache file : " + path + " success.");
            } else {
                AppLogger.verbose("delete disk cache file : " + path + " fail.");
            }
        }

        if (file.isDirectory()) {

            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and the directory is then left untouched.
            if (files == null) {
                return;
            }

            for (File cur : files) {
                clearDiskCacheFile(cur);
            }

            String path = file.getName();
            if (file.delete()) {
                AppLogger.verbose("delete disk cache directory : " + path + " success.");
            } else {
                AppLogger.verbose("delete disk cache directory : " + path + " fail.");
            }
        }
    }

    /**
     * Get the disk cache file size.
     *
     * @return the disk size in byte.
     */
    public static long getDiskCacheFileSize() {

        long size = 0;
        size += getDiskCacheFileSize(LSCApplication.applicationContext.getCacheDir());
        if (FileManager.isSdCardExist()) {
            size += getDiskCacheFileSize(LSCApplication.applicationContext.getExternalCacheDir());
        }

        AppLogger.verbose("Disk cache file size : " + size);
        return size;
    }

    /**
     * Get the cache file size.
     *
     * @return the disk size in byte.
     */
    private static long getDiskCacheFileSize(File file) {

        long size = 0;

        if (file.isFile()) {
            size += file.length();
        }
        if (file.isDirectory()) {

            File[] files = file.listFiles();
            if (files == null) {
                // A directory that cannot be listed counts as 0 bytes.
                return 0;
            }

            for (File cur : files) {
                size += getDiskCacheFileSize(cur);
            }
        }

        return size;
    }

    @SuppressWarnings("unused")
    public static String formatCacheSize(long size) {

        double tmpSize = size;
        int i = 0;
        String[] unit = {"B", "KB", "MB", "GB", "TB", "PB"};
        // Divides by 1024 until the value is below 1024, moving one unit up each time. Example:
        // 1536 becomes 1.5, giving "1.50 KB"; 500 gives "500.00 B", and 0 gives ".00 B" because
        // the #.00 pattern drops the leading zero.
        while (tmpSize >= 1024.0) {
            i++;
            tmpSize = (tmpSize / 1024.0);
        }

        DecimalFormat df = new DecimalFormat("#.00");
        return "" + df.format(tmpSize) + " " + unit[i];
    }

    private static SharedPreferences getSharedPreferences() {
        return LSCApplication.applicationContext.getSharedPreferences(
                DISK_CACHE_PATH, Context.MODE_MULTI_PROCESS);
    }
}

/*
 * Static helpers that read and write string, boolean, int and long values in one private
 * SharedPreferences file, opening it through the given Context on every call. Each type has a
 * getter with a fixed default and a getter that takes the caller's default. Each putter writes one
 * key and commits at once, so any later read through this class sees the new value.
 */
package com.wellenia.lykj.tsfplatform.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    /**
     * Every method uses this file name, so all keys share one namespace, and reading a key as a
     * type other than the one it was stored with makes SharedPreferences throw ClassCastException.
     */
    private static final String spFileName = "app";

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key reads as "", so an absent key and a stored empty string look the same.
        return sp.getString(key, "");
    }

    public static String getString(Context context, String key, String defValues) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getString(key, defValues);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() writes before it returns, so it blocks the calling thread until the write is
        // done.
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * defValues is unboxed for sp.getBoolean, so passing null throws NullPointerException.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defValues) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValues);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // The default is -1, so a stored -1 can't be told apart from a missing key; getLong
        // behaves the same way.
        return sp.getInt(key, -1);
    }

    public static int getInt(Context context, String key, int defValues) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValues);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getLong(key, -1);
    }

    public static long getLong(Context context, String key, long defValues) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getLong(key, defValues);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}

/*
 * Keeps one Android SharedPreferences file for each subclass. Subclasses get typed save, remove
 * and clear helpers, and each helper opens a fresh editor and commits it synchronously, so every
 * call is its own blocking write.
 */
package com.wellenia.lykj.tsfplatform.frame.app;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefs {
    private Context context;
    private final String prefsName;

    protected BasePrefs(Context context) {
        // Holds the application context, so a subclass instance does not keep an Activity alive.
        this.context = context.getApplicationContext();
        // The file name comes from the runtime class, so a subclass named UserPrefs reads and
        // writes "LSCConfig_UserPrefs". Renaming a subclass points it at a new, empty file.
        prefsName = "LSCConfig_" + this.getClass().getSimpleName();
    }

    protected void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }


    protected SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    protected SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    protected void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void saveString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    protected void remove(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }

    protected void clear() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }
}

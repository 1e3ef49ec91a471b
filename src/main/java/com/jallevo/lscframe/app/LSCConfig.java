/*
 * Base for typed settings stored in SharedPreferences, with one preferences file per subclass.
 * Each save, remove and clear opens a fresh editor and commits synchronously, so the change is on
 * disk when the call returns.
 */
package com.jallevo.lscframe.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 描述 : SharedPreferences句柄的封装。
 * <p>
 * 需要用到SharedPreferences的地方, 都需要继承此类或使用到此类的一个实例.
 * 此类不是线程安全的, 如果在多线程操作时应自行将访问文件操作进行加锁等
 * 处理.
 */
public class LSCConfig {

    private Context context = null;
    private final String CONFIG_FILE_NAME;

    protected LSCConfig(Context context) {
        // Only the application context is kept, so an instance held for a long time does not pin
        // the activity that created it.
        this.context = context.getApplicationContext();
        // The name comes from the runtime subclass; for example, a subclass UserConfig stores to
        // LSCConfig_UserConfig. Renaming a subclass therefore switches it to a new, empty file.
        this.CONFIG_FILE_NAME = "LSCConfig_" + this.getClass().getSimpleName();
    }

    /** 获取句柄 */
    protected SharedPreferences getSP() {
        // Looked up on every call rather than cached; MODE_MULTI_PROCESS asks the platform to
        // reload the file when another process has changed it.
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    /** 获取编辑器 */
    protected SharedPreferences.Editor getSPE() {
        return getSP().edit();
    }

    /** 存入boolean值 */
    protected void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSPE();
        editor.putBoolean(key, value);
        // commit() writes before returning; its success flag is not passed back to the caller, and
        // the same holds for every save method below.
        editor.commit();
    }

    /** 存入float值 */
    protected void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = getSPE();
        editor.putFloat(key, value);
        editor.commit();
    }

    /** 存入int值 */
    protected void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getSPE();
        editor.putInt(key, value);
        editor.commit();
    }

    /** 存入long值 */
    protected void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSPE();
        editor.putLong(key, value);
        editor.commit();
    }

    /** 存入String值 */
    protected void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSPE();
        editor.putString(key, value);
        editor.commit();
    }

    /** 存入Set集合 */
    protected void saveStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = getSPE();
        editor.putStringSet(key, values);
        editor.commit();
    }

    /** 删除数据 */
    protected void remove(String key) {
        SharedPreferences.Editor editor = getSPE();
        editor.remove(key);
        editor.commit();
    }

    /** 删除全部数据 */
    protected void clear() {
        SharedPreferences.Editor editor = getSPE();
        // Empties only this subclass's file; other subclasses keep their own data.
        editor.clear();
        editor.commit();
    }

}

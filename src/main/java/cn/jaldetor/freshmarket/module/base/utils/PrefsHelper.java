/*
 * Wraps one private SharedPreferences file, reading and writing int and String values and
 * committing each write synchronously.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * SharedPreferences辅助
 * </p>
 */
public class PrefsHelper {


    private SharedPreferences prefs;


    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }


    public boolean putInt(String key, int value) {
        // commit writes on the calling thread and returns whether the write succeeded.
        return prefs.edit().putInt(key, value).commit();
    }


    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public boolean putString2(String key, String value) {
        // A null value is rejected with false and never written.
        if (value == null) {
            return false;
        }
        return prefs.edit().putString(key, value).commit();
    }
}

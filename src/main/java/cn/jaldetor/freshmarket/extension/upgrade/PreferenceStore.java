/*
 * Wraps one private SharedPreferences file, named by the caller, with typed getters and setters.
 */
package cn.jaldetor.freshmarket.extension.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences sharedPreferences;

    public PreferenceStore(Context c, String name) {
        this.sharedPreferences = c.getSharedPreferences(name, c.MODE_PRIVATE);
    }

    /**
     * Each put*2 method writes with commit, which blocks until the value is stored and returns
     * false if the write failed.
     */
    public boolean putBoolean2(String name, boolean value) {
        return sharedPreferences.edit().putBoolean(name, value).commit();
    }

    /**
     * Getters return defaultValue when the key has never been written.
     */
    public int getInt(String name, int defaultValue) {
        return sharedPreferences.getInt(name, defaultValue);
    }

    public boolean putInt2(String name, int value) {
        return sharedPreferences.edit().putInt(name, value).commit();
    }

    public String getString(String name, String defaultValue) {
        return sharedPreferences.getString(name, defaultValue);
    }

    public boolean putString2(String name, String value) {
        return sharedPreferences.edit().putString(name, value).commit();
    }

}

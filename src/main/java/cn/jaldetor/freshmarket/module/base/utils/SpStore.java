/*
 * Wraps one private SharedPreferences file opened by name. Its typed getters return fixed defaults
 * for absent keys, and its setters commit through apply, which writes to disk in the background.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class SpStore {

    private final SharedPreferences preferences;

    public SpStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a getString right after sees the new
        // value even before the disk write ends.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Integer.MIN_VALUE when the key is absent.
     */
    public int getInt(String key) {
        return preferences.getInt(key, Integer.MIN_VALUE);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * False when the key is absent.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in this one file only; other preference files are untouched.
        preferences.edit().clear().apply();
    }
}

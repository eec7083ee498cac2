/*
 * Creates a new SpStore over the named preferences file on every call; nothing is cached here.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;

/**
 * 按文件名取 {@link SpStore}
 */
public class SpUtils {

    public static SpStore getSp(Context context, String name) {
        return new SpStore(context, name);
    }
}

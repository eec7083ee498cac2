package cn.jaldetor.freshmarket.module.base.manager;

import android.content.Context;

/**
 * 数据库管理, 在 BaseInitService 中以 Application 初始化.
 */
public class DatabaseManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}

/*
 * Sets up the shared logging configuration once and forwards log calls, by level, to Logger.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;

import cn.jaldetor.basiclib.log.LogConfig;
import cn.jaldetor.basiclib.log.Logger;

public class LogManager {

    private static volatile LogManager instance;

    /**
     * Private, so LogConfig.init runs only through init.
     */
    private LogManager(Context context, boolean writeFile, boolean consoleLog, String path) {
        LogConfig.init(context, writeFile, consoleLog, path);
    }

    /**
     * Double-checked, so only the first call configures LogConfig; later calls and their arguments
     * are ignored.
     */
    public static void init(Context context, boolean writeFile, boolean consoleLog, String path) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(context, writeFile, consoleLog, path);
                }
            }
        }
    }

    public static void logDebug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.info(tag, msg);
    }

    /**
     * Logs an empty message text; the detail is carried by the exception.
     */
    public static void logError(String tag, Exception msg) {
        Logger.error(tag, "", msg);
    }


    public static void logWarn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Logger.verbose(tag, msg);
    }
}

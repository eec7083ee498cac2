/*
 * Thin forwarders of debug, info and warn messages to Logger; they do no setup of their own.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import cn.jaldetor.basiclib.log.Logger;

public class LogUtil {

    public static void logDebug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.info(tag, msg);
    }


    public static void logWarn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

}

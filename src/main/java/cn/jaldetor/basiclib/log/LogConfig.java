package cn.jaldetor.basiclib.log;

import android.content.Context;

/**
 * 日志配置：是否输出到控制台、是否写入文件及文件路径。未初始化时不输出日志
 */
public final class LogConfig {

    static boolean writeFile = false;
    static boolean consoleLog = false;
    static String path = "";

    private LogConfig() {
    }

    /**
     * path is the file that log lines are appended to when writeFile is true.
     */
    public static void init(Context context, boolean writeFile, boolean consoleLog, String path) {
        LogConfig.writeFile = writeFile;
        LogConfig.consoleLog = consoleLog;
        LogConfig.path = path;
    }
}

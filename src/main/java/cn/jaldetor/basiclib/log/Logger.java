/*
 * Logging facade in which every level method ends in one synchronized print. print writes to the
 * Android log when LogConfig.consoleLog is set. It appends a line to the file at LogConfig.path
 * when writeFile is set and the path is non-empty. Both flags are false until LogConfig.init sets
 * them, so nothing is written before then.
 */
package cn.jaldetor.basiclib.log;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志输出，按LogConfig写控制台和文件
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        // The stack trace is joined to the message after a newline, so the console and the file
        // each receive it as one entry.
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    /**
     * Synchronized so that lines from concurrent callers are appended one at a time; the file is
     * opened and closed for each line.
     */
    private static synchronized void print(int priority, String tag, String msg) {
        if (LogConfig.consoleLog) {
            // String.valueOf turns a null msg into the text "null".
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (LogConfig.writeFile && LogConfig.path != null && !LogConfig.path.isEmpty()) {
            // A failed write is dropped; logging never breaks the caller.
            try (FileWriter writer = new FileWriter(LogConfig.path, true)) {
                // Line format is millis, numeric priority, tag and message. For example,
                // info("Net", "ok") writes "<millis> 4/Net: ok", since Log.INFO is 4.
                writer.write(System.currentTimeMillis() + " " + priority + "/" + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Static logger with two outputs: logcat lines through android.util.Log, gated by logcatEnabled,
 * and remote logging through LoggerFactory, gated by remoteEnabled. One-argument methods use the
 * shared tag, two-argument ones the tag they are given.
 */
package permission.util;

import android.util.Log;

import androidx.annotation.NonNull;

import app.logging.Logger;
import app.logging.LoggerFactory;

public class AppLogger {

    public static final boolean debugEnabled = AppConfig.debug;
    /**
     * Starts from AppConfig.debug, which is false, so nothing reaches logcat until
     * setLogcatEnabled(true).
     */
    public static boolean logcatEnabled = debugEnabled;
    /**
     * Empty until setTag; also names the remote logger.
     */
    public static String tag = "";
    public static boolean remoteEnabled = true;

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void setRemoteEnabled(boolean enabled) {
        remoteEnabled = enabled;
    }

    public static void error(String message) {
        printLog(Log.ERROR, message);
    }

    public static void debug(String message) {
        printLog(Log.DEBUG, message);
    }

    public static void info(String message) {
        printLog(Log.INFO, message);
    }

    public static void warn(String message) {
        printLog(Log.WARN, message);
    }

    public static void verbose(String message) {
        printLog(Log.VERBOSE, message);
    }

    public static void error(String tag, String message) {
        printLine(Log.ERROR, tag, message);
    }

    public static void debug(String tag, String message) {
        printLine(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        printLine(Log.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        printLine(Log.WARN, tag, message);
    }

    public static void verbose(String tag, String message) {
        printLine(Log.VERBOSE, tag, message);
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    /**
     * Checks the flag here and again in printLine, so every path to Log.println is gated.
     */
    public static void printLog(int level, String message) {
        if (!logcatEnabled) {
            return;
        }
        printLine(level, tag, message);
    }

    public static void printLine(int level, @NonNull String tag, String message) {
        if (!logcatEnabled) {
            return;
        }
        Log.println(level, tag, message);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        // Appends the stack trace text directly after message with no separator, and prints only
        // when logcat output is enabled.
        printLine(Log.DEBUG, tag, message + "" + Log.getStackTraceString(throwable));
    }

    public static void printStackTrace2() {
        if (!logcatEnabled) {
            return;
        }
        // Writes the current call stack to standard error through a throwaway Throwable; nothing
        // is thrown.
        new Throwable("Don't panic, just print the stack trace.").printStackTrace();
    }

    public static void remoteWarn(String message) {
        if (!remoteEnabled) {
            return;
        }
        Logger logger = LoggerFactory.getLogger(tag);
        // Only the warn variant also echoes to logcat, and that echo still needs logcatEnabled.
        printLine(Log.WARN, tag, message);
        logger.warn("",message);
    }

    public static void remoteInfo(String message) {
        if (!remoteEnabled) {
            return;
        }
        // A logger is fetched by the current tag on each call, so a later setTag changes the name
        // used.
        Logger logger = LoggerFactory.getLogger(tag);
        logger.info("",message);
    }

    public static void remoteVerbose(String message) {
        if (!remoteEnabled) {
            return;
        }
        Logger logger = LoggerFactory.getLogger(tag);
        logger.verbose("",message);
    }
}

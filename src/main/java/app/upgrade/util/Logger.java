/*
 * Every public method is a one-line front for print with a fixed level and, where no tag is given,
 * the default tag; the aliases differ only in name, so log(Throwable), logError and logException
 * all write the throwable at error level. Both switches are plain static fields shared by the
 * whole process.
 */
package app.upgrade.util;

import android.util.Log;

/**
 * The app's static log helper: every call goes to the Android log under its tag (or "Garvilix").
 * setEnabled turns all output off and on; debugEnabled turns the debug and verbose levels off and on.
 */
public final class Logger {
    public static final String TAG = "Garvilix";
    /**
     * Public and mutable, so any code may set it directly; it filters only the debug and verbose
     * levels.
     */
    public static boolean debugEnabled = true;
    /**
     * Unlike debugEnabled, this switch is private and changed only through setEnabled.
     */
    private static boolean enabled = true;

    private Logger() {}

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static void print(int level, String tag, String msg, Throwable t) {
        // Example: with debugEnabled false, debug("x") is dropped while warn("x") still prints;
        // with enabled false, even error output is dropped.
        if (!enabled || ((level == Log.DEBUG || level == Log.VERBOSE) && !debugEnabled)) return;
        // A null message prints as the word null rather than failing.
        String text = String.valueOf(msg);
        // The stack trace follows a line break; the throwable-only calls pass an empty message, so
        // their text starts with that break.
        if (t != null) text = text + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? TAG : tag, text);
    }

    public static void log(String msg) { print(Log.INFO, TAG, msg, null); }
    public static void log(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void log(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void d(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void debug(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void info(String msg) { print(Log.INFO, TAG, msg, null); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void warn(String msg) { print(Log.WARN, TAG, msg, null); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void error(String msg) { print(Log.ERROR, TAG, msg, null); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(String msg, Throwable t) { print(Log.ERROR, TAG, msg, t); }
    public static void error(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void logDebug(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void logInfo(String msg) { print(Log.INFO, TAG, msg, null); }
    public static void logWarn(String msg) { print(Log.WARN, TAG, msg, null); }
    public static void logError(String msg) { print(Log.ERROR, TAG, msg, null); }
    public static void logError(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void logException(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void logWithTag(String tag, String msg) { print(Log.INFO, tag, msg, null); }
}

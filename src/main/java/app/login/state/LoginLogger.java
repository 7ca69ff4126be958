/*
 * Static front for LoginLogSink. The one- and two-argument log calls drop messages that
 * StringUtils.isEmpty reports as empty. info, debug and logWithTag all go through the same tagged
 * log.
 */
package app.login.state;

import app.login.log.LoginLogSink;
import app.util5.StringUtils;

public class LoginLogger {

    public static void log(String msg) {
        if(!StringUtils.isEmpty(msg)) {
            LoginLogSink.getInstance().log(msg);
        }
    }

    public static void log(String tag, String msg) {
        if(!StringUtils.isEmpty(msg)) {
            LoginLogSink.getInstance().log(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    // Logs the description followed by the current thread's stack trace.
    public static void logWithStack(String tag, String desc) {
        // Unlike log, this always writes, even when the description is empty.
        StringBuilder sb = new StringBuilder();
        sb.append(desc).append("\n");

        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement elem : elements) {
                // Each frame becomes one line, such as Class.method(File.java:42).
                sb.append(elem.getClassName()).append(".").append(elem.getMethodName()).append("(").append(elem.getFileName()).append(":").append(elem.getLineNumber()).append(")\n");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        LoginLogSink.getInstance().log(tag, sb.toString());
    }
}

/*
 * Writes messages to android.util.Log prefixed with the calling file, method and line. Each
 * logging method compares logLevel with its own Log priority, records the caller from a stack
 * trace into the shared static caller fields, builds the prefix from those fields and logs. The
 * methods are static synchronized, so recording and reading the fields happen under one class
 * lock. Overloads differ by an optional tag, which otherwise defaults to the caller's file name,
 * and by taking format arguments or a Throwable.
 */
package app.util4;

import android.util.Log;

/**
 * @describe The Logger is a helper class for debug.
 * Some methods are easy to use such as debug, error, info, verbose, warn, wtf.
 */
public class Logger {

    /**
     * Log level.
     * We can change this level to control log output.
     * The default 16 is above every android.util.Log level, so nothing is logged.
     */
    public static int logLevel = 16;

    /**
     * caller info.
     */
    public static String callerFile;
    /**
     * Set only by recordCaller and read back by callerPrefix and by the overloads that use
     * callerFile as their tag.
     */
    public static String callerMethod;
    public static int callerLine;

    // Records file, method and line of the caller frame.
    public static void recordCaller(StackTraceElement[] stacks) {
        // A stack built with new Throwable() inside a logging method has that method at index 0,
        // so index 1 is the code that called it. In the Throwable overloads the array comes from
        // tr, and index 1 is the frame just below where tr was created. The array must hold at
        // least two frames.
        callerFile = stacks[1].getFileName();
        callerMethod = stacks[1].getMethodName();
        callerLine = stacks[1].getLineNumber();
    }

    public static String callerPrefix() {
        // For example "[Foo.java.bar.42] ". The static fields are shared, so the logging methods
        // hold the class lock while they record and use them.
        StringBuilder sb = new StringBuilder().append("[")
                .append(callerFile)
                .append(".")
                .append(callerMethod)
                .append(".")
                .append(callerLine)
                .append("] ");

        return sb.toString();
    }

    public static String arrayToString(final String[] elements) {
        // max is the last index, so an empty array gives "[]" and {"a", "b"} gives "[a, b]", the
        // same shape as Arrays.toString.
        final int max = elements.length - 1;
        if (max == -1) {
            return "[]";
        }

        final StringBuilder b = new StringBuilder();
        b.append('[');
        int i = 0;
        while (true) {
            b.append(elements[i]);
            if (i == max) {
                return b.append(']').toString();
            }
            b.append(',').append(' ');
            ++i;
        }
    }

    public static String formatMessage(String msg, Object ... args) {
        // String arrays among the arguments become readable text first, because %s on an array
        // would print its type and hash. The replacement is written into the args array passed in.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = arrayToString((String[]) args[i]);
            }
        }
        // A format that does not match args makes String.format throw IllegalFormatException,
        // which nothing here catches. The result gets the thread id in front, as in "[12] text".
        final String log = String.format(msg, args);
        return ("[" + Thread.currentThread().getId() + "] ") + log;
    }

    // ---------------- format message => debug
    public static synchronized void debug(String format, Object ... args) {
        final int level = Log.DEBUG;
        // Log priorities rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR 6. A
        // method logs only when logLevel is at or below its priority, so setting logLevel to
        // Log.INFO enables info, warn, error and wtf but not debug or verbose.
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            // With no tag argument the caller's file name becomes the Log tag, and the message
            // reads like the caller prefix followed by "[12] text".
            Log.d(callerFile, callerPrefix() + formatMessage(format, args));
        }
    }

    /**
     * A call with exactly two Strings resolves to the non-varargs debug(tag, msg), so it skips
     * formatting. Reaching this method takes a tag, a format and at least one more argument that
     * is not a Throwable.
     */
    public static synchronized void debug(String tag, String format, Object ... args) {
        final int level = Log.DEBUG;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.d(tag, callerPrefix() + formatMessage(format, args));
        }
    }

    // ---------------- format message => error
    public static synchronized void error(String format, Object ... args) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            // Same gate and prefix as the debug overloads, at the ERROR priority and through
            // Log.e.
            Log.e(callerFile, callerPrefix() + formatMessage(format, args));
        }
    }

    public static synchronized void error(String tag, String format, Object ... args) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(tag, callerPrefix() + formatMessage(format, args));
        }
    }

    // ---------------- format message => info
    public static synchronized void info(String format, Object ... args) {
        final int level = Log.INFO;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(callerFile, callerPrefix() + formatMessage(format, args));
        }
    }

    public static synchronized void info(String tag, String format, Object ... args) {
        final int level = Log.INFO;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(tag, callerPrefix() + formatMessage(format, args));
        }
    }

    // ---------------- format message => verbose
    public static synchronized void verbose(String format, Object ... args) {
        final int level = Log.VERBOSE;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.v(callerFile, callerPrefix() + formatMessage(format, args));
        }
    }

    public static synchronized void verbose(String tag, String format, Object ... args) {
        final int level = Log.VERBOSE;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.v(tag, callerPrefix() + formatMessage(format, args));
        }
    }

    // ---------------- format message => warn
    public static synchronized void warn(String format, Object ... args) {
        final int level = Log.WARN;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.w(callerFile, callerPrefix() + formatMessage(format, args));
        }
    }

    public static synchronized void warn(String tag, String format, Object ... args) {
        final int level = Log.WARN;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.w(tag, callerPrefix() + formatMessage(format, args));
        }
    }

    // ---------------- format message => "what a terrible failure"
    public static synchronized void wtf(String format, Object ... args) {
        // The wtf overloads are gated at the ERROR priority, so they log exactly when error would,
        // but they go through Log.wtf.
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.wtf(callerFile, callerPrefix() + formatMessage(format, args));
        }
    }

    public static synchronized void wtf(String tag, String format, Object ... args) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.wtf(tag, callerPrefix() + formatMessage(format, args));
        }
    }


    // ****** log string => debug
    public static synchronized void debug(String msg) {
        // Plain-message overloads skip formatMessage, so the text gets no thread id, String arrays
        // are not expanded, and any % characters are kept as written.
        final int level = Log.DEBUG;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.d(callerFile, callerPrefix() + msg);
        }
    }

    public static synchronized void debug(String tag, String msg) {
        final int level = Log.DEBUG;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.d(tag, callerPrefix() + msg);
        }
    }

    // ####### log throwable => debug
    public static synchronized void debug(String msg, Throwable tr) {
        final int level = Log.DEBUG;
        if (logLevel <= level) {
            // Caller info comes from tr's own stack, not from this call site. tr is also handed to
            // Log, which appends its stack trace to the message.
            recordCaller(tr.getStackTrace());
            Log.d(callerFile, callerPrefix() + msg, tr);
        }
    }

    public static synchronized void debug(String tag, String msg, Throwable tr) {
        final int level = Log.DEBUG;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.d(tag, callerPrefix() + msg, tr);
        }
    }


    // ****** log string => error
    public static synchronized void error(String msg) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(callerFile, callerPrefix() + msg);
        }
    }

    public static synchronized void error(String tag, String msg) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(tag, callerPrefix() + msg);
        }
    }

    // ####### log throwable => error
    public static synchronized void error(String msg, Throwable tr) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            // tr must not be null once the level check passes, because its stack trace is read
            // before anything is logged.
            Log.e(callerFile, callerPrefix() + msg, tr);
        }
    }

    public static synchronized void error(String tag, String msg, Throwable tr) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.e(tag, callerPrefix() + msg, tr);
        }
    }


    // ****** log string => info
    public static synchronized void info(String msg) {
        final int level = Log.INFO;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(callerFile, callerPrefix() + msg);
        }
    }

    /**
     * Overloads that take a tag still record the caller, since the prefix needs the file, method
     * and line even when the tag is supplied.
     */
    public static synchronized void info(String tag, String msg) {
        final int level = Log.INFO;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(tag, callerPrefix() + msg);
        }
    }

    // ####### log throwable => info
    public static synchronized void info(String msg, Throwable tr) {
        final int level = Log.INFO;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.i(callerFile, callerPrefix() + msg, tr);
        }
    }

    public static synchronized void info(String tag, String msg, Throwable tr) {
        final int level = Log.INFO;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.i(tag, callerPrefix() + msg, tr);
        }
    }


    // ****** log string => verbose
    public static synchronized void verbose(String msg) {
        final int level = Log.VERBOSE;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.v(callerFile, callerPrefix() + msg);
        }
    }

    public static synchronized void verbose(String tag, String msg) {
        final int level = Log.VERBOSE;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.v(tag, callerPrefix() + msg);
        }
    }

    // ####### log throwable => verbose
    public static synchronized void verbose(String msg, Throwable tr) {
        // Verbose has the lowest priority, 2, so these overloads log only when logLevel is 2 or
        // below.
        final int level = Log.VERBOSE;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.v(callerFile, callerPrefix() + msg, tr);
        }
    }

    public static synchronized void verbose(String tag, String msg, Throwable tr) {
        final int level = Log.VERBOSE;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.v(tag, callerPrefix() + msg, tr);
        }
    }


    // ****** log string => warn
    public static synchronized void warn(String msg) {
        final int level = Log.WARN;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.w(callerFile, callerPrefix() + msg);
        }
    }

    public static synchronized void warn(String tag, String msg) {
        final int level = Log.WARN;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.w(tag, callerPrefix() + msg);
        }
    }

    // ####### log throwable => warn
    public static synchronized void warn(String msg, Throwable tr) {
        final int level = Log.WARN;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.w(callerFile, callerPrefix() + msg, tr);
        }
    }

    public static synchronized void warn(String tag, String msg, Throwable tr) {
        final int level = Log.WARN;
        if (logLevel <= level) {
            // As in every Throwable overload, the recorded caller names tr's origin, so the prefix
            // can point at a different place than this call.
            recordCaller(tr.getStackTrace());
            Log.w(tag, callerPrefix() + msg, tr);
        }
    }


    // ****** log string => "what a terrible failure"
    public static synchronized void wtf(String msg) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.wtf(callerFile, callerPrefix() + msg);
        }
    }

    public static synchronized void wtf(String tag, String msg) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(new Throwable().getStackTrace());
            Log.wtf(tag, callerPrefix() + msg);
        }
    }

    // ####### log throwable => "what a terrible failure"
    public static synchronized void wtf(String msg, Throwable tr) {
        // Goes through Log.wtf with tr attached, gated at ERROR like the other wtf overloads.
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.wtf(callerFile, callerPrefix() + msg, tr);
        }
    }

    public static synchronized void wtf(String tag, String msg, Throwable tr) {
        final int level = Log.ERROR;
        if (logLevel <= level) {
            recordCaller(tr.getStackTrace());
            Log.wtf(tag, callerPrefix() + msg, tr);
        }
    }

}

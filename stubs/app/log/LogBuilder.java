package app.log;

import android.util.Log;

/**
 * Stand-in for the log SDK's fluent logger (outside code): {@code LogBuilder.log(msg, args)}
 * writes under the default tag, {@code LogBuilder.tag(name).log(msg, args)} under the given one.
 * Lines go to the Android log at info level; arguments fill {@code %} placeholders.
 */
public final class LogBuilder {
    public static final String DEFAULT_TAG = "LogBuilder";

    private LogBuilder() {
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag == null || tag.isEmpty() ? DEFAULT_TAG : tag);
    }

    public static void log(String msg, Object... args) {
        tag(DEFAULT_TAG).log(msg, args);
    }

    static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    /** A logger bound to one tag. */
    public static final class Tagged {
        public final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void log(String msg, Object... args) {
            Log.i(tag, format(msg, args));
        }
    }
}

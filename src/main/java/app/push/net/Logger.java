package app.push.net;

import android.util.Log;

import java.util.Locale;

/**
 * The push package's log: printf-style lines (%s, %d) under the tag "push", through the shared
 * {@link #logger}.
 */
public final class Logger {
    public static final Logger logger = new Logger("push");

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }
}

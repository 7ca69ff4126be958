package apollo.core.net;

import android.util.Log;

/**
 * Stand-in for the config SDK's request log (outside code): the info and error lines of the
 * toggle loading, kept (getLog) and written to the Android log under "apollo".
 */
public final class HttpRequest {
    private static final StringBuilder LOG = new StringBuilder();
    private static boolean logEnabled = true;

    private HttpRequest() {}

    public static synchronized void logInfo(String msg) {
        LOG.append("I ").append(msg).append('\n');
        if (logEnabled) Log.i("apollo", String.valueOf(msg));
    }

    public static synchronized void logError(String msg) {
        LOG.append("E ").append(msg).append('\n');
        if (logEnabled) Log.e("apollo", String.valueOf(msg));
    }

    public static synchronized String getLog() {
        return LOG.toString();
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}

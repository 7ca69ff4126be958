package vdr.config;

import android.util.Log;

/**
 * The location filters' log, on the system log under the tag "FLP".
 */
public final class FlpLogger {
    public static final String TAG = "FLP";

    private FlpLogger() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}

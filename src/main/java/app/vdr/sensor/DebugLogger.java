package app.vdr.sensor;

import android.util.Log;

/**
 * The dead-reckoning package's debug log: one shared instance that writes each line to the
 * Android log under the package's tag (VdrConfig logs the toggles it read through it).
 */
public final class DebugLogger {

    private static final String TAG = "VDR";

    private static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }
}

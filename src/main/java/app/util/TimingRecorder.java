package app.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of the application's start, per process: recordStart keeps when a step of a tag
 * began, recordEnd logs how long that step took since then (a step never started logs nothing).
 */
public final class TimingRecorder {
    private static final String LOG_TAG = "TimingRecorder";
    private static final TimingRecorder INSTANCE = new TimingRecorder();

    private final Map<String, Long> starts = new HashMap<>();

    private TimingRecorder() {
    }

    public static TimingRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordStart(String processName, String tag, String step) {
        starts.put(key(processName, tag, step), SystemClock.elapsedRealtime());
    }

    public synchronized void recordEnd(String processName, String tag, String step) {
        Long start = starts.remove(key(processName, tag, step));
        if (start != null) {
            Log.i(LOG_TAG, processName + " " + tag + " " + step + ": "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    private static String key(String processName, String tag, String step) {
        return processName + '/' + tag + '/' + step;
    }
}

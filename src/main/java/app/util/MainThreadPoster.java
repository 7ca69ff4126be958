package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread, now or after a delay.
 */
public final class MainThreadPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}

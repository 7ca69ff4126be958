package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread, now or after a delay; a waiting task can be taken back.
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

    public static void remove(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}

/* Stand-in for the safety SDK's main-thread helper (outside code): runs tasks on the main looper
 * through the app's app.util.MainThreadPoster. */
package app.lib.common.util;

import app.util.MainThreadPoster;

public final class MainThreadHelper {

    private MainThreadHelper() {
    }

    public static void post(Runnable task) {
        MainThreadPoster.post(task);
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        MainThreadPoster.postDelayed(task, delayMillis);
    }

    public static void remove(Runnable task) {
        MainThreadPoster.remove(task);
    }
}

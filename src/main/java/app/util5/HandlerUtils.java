/*
 * Posts, delays and cancels Runnables on one Handler bound to the main looper, so code on any
 * thread can schedule work on the main thread. Each method returns false, or does nothing, when
 * the shared handler field is null.
 */
package app.util5;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class HandlerUtils {
    /**
     * Public and non-final, which is why every method checks it for null before use.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared tag that lets replacePostDelayed remove only the posts it tagged itself.
     */
    public static Object token = new Object();

    public static final boolean post(Runnable r) {
        return mainHandler == null ? false : mainHandler.post(r);
    }

    /**
     * Removes the pending posts of r that carry token, then schedules r again. Repeated calls
     * therefore push the run later instead of queuing duplicates. Posts made through postDelayed
     * carry no token and are not removed here.
     */
    public static final boolean replacePostDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) {
            return false;
        } else {
            mainHandler.removeCallbacks(r, token);
            return mainHandler.postAtTime(r, token, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler == null ? false : mainHandler.postDelayed(r, delayMillis);
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static void removeCallbacks(Runnable r) {
        if (mainHandler == null) {
            return;
        }
        // Removes every pending post of r, whether or not it carries token.
        mainHandler.removeCallbacks(r);
    }
}

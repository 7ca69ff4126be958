/*
 * Bundles a five-thread pool for background work with a main-looper Handler for UI posts, shared
 * through a holder-class singleton built on the first getInstance call; the public constructors
 * can still make separate instances.
 */
package dcep.support;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public Handler mainHandler;
    public Object lock;
    public Executor executor;

    private static class InstanceHolder {
        public static final AppExecutors instance = new AppExecutors(null);

        public static AppExecutors getInstance() {
            return instance;
        }
    }

    public AppExecutors(PrivateConstructorTag tag) {
        this();
    }

    public static AppExecutors getInstance() {
        return InstanceHolder.getInstance();
    }

    public AppExecutors() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Object();
        this.executor = Executors.newFixedThreadPool(5);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void execute(Runnable r) {
        // The fields are public, so each method checks for null and then does nothing or returns
        // false.
        if (null == executor) {
            return;
        }

        executor.execute(r);
    }

    public boolean postToMainThread(Runnable r) {
        if (null == mainHandler) {
            return false;
        }

        return mainHandler.post(r);
    }

    /**
     * Debounces r: its previous post made here under the lock token is removed before
     * rescheduling, so with a 500 ms delay, three calls 100 ms apart run r once, 500 ms after the
     * last call.
     */
    public boolean replacePostDelayed(Runnable r, long delayMillis) {
        if (null == mainHandler) {
            return false;
        }

        mainHandler.removeCallbacks(r, lock);

        // posted with the lock token so that the next call can remove it
        return mainHandler.postAtTime(r, lock, SystemClock.uptimeMillis() + delayMillis);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        if (null == mainHandler) {
            return false;
        }

        return mainHandler.postDelayed(r, delayMillis);
    }

    /**
     * Removes every pending post of r regardless of token, including those made by
     * replacePostDelayed.
     */
    public void cancelCallbacks(Runnable r) {
        if (null != mainHandler) {
            mainHandler.removeCallbacks(r);
        }

    }
}

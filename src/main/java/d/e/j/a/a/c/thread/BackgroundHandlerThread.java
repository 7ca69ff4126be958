/*
 * Runs tasks on one lazily started background looper thread: each static method takes the class
 * lock, starts the thread and its handler on first use, then posts, delays or removes a Runnable
 * through that handler.
 */
package d.e.j.a.a.c.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandlerThread extends HandlerThread {

    public static BackgroundHandlerThread instance;
    public static Handler handler;

    public BackgroundHandlerThread() {
        super("SniperThread", 0);
    }

    public static void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundHandlerThread();
            instance.start();
            // The handler is bound only after start(), because getLooper() returns a looper only
            // for a thread that is already alive.
            handler = new Handler(instance.getLooper());
        }
    }

    public static void removeTask(Runnable task) {
        synchronized (BackgroundHandlerThread.class) {
            ensureStarted();
            handler.removeCallbacks(task);
        }
    }

    public static void postTask(Runnable task) {
        synchronized (BackgroundHandlerThread.class) {
            ensureStarted();
            handler.post(task);
        }
    }

    public static void postTaskDelayed(Runnable task, long delay) {
        synchronized (BackgroundHandlerThread.class) {
            ensureStarted();
            handler.postDelayed(task, delay);
        }
    }
}

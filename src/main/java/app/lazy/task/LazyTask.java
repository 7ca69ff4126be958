/*
 * Wraps a Runnable so that running it first waits until its LazyTaskLoader is marked scheduled,
 * using the loader's flag and lock, then runs the task.
 */
package app.lazy.task;

import android.util.Log;

public class LazyTask implements Runnable {

    public final LazyTaskLoader loader;
    public final Runnable task;

    public LazyTask(final LazyTaskLoader loader, final Runnable task) {
        this.loader = loader;
        this.task = task;
    }

    @Override
    public void run() {
        if (!LazyTaskLoader.isScheduled(loader).get()) {
            Log.i("LazyTaskLoader", "wait schedule task");
            synchronized (LazyTaskLoader.getLock(loader)) {
                // The flag is checked again under the lock because it may have been set before the
                // monitor was taken. After 10 seconds, or on interrupt, the task runs anyway.
                if (!LazyTaskLoader.isScheduled(loader).get()) {
                    try {
                        LazyTaskLoader.getLock(loader).wait(10000L);
                    }
                    catch (final InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
        Log.i("LazyTaskLoader", "start execute task");
        task.run();
    }
}

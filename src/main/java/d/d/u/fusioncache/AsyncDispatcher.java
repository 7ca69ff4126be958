/*
 * Runs background work for the cache package on one shared scheduled pool. execute queues a task
 * at once and executeDelayed runs it after the given delay. The pool has six core threads, made by
 * the nested factory as non-daemon, normal-priority threads with numbered names.
 */
package d.d.u.fusioncache;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncDispatcher {
    public static final AsyncDispatcher instance = new AsyncDispatcher();

    public final ScheduledExecutorService executor;

    public AsyncDispatcher() {
        // Threads are started as tasks arrive, up to six, and later tasks wait in the queue. Each
        // AsyncDispatcher built with new gets its own pool, separate from instance.
        this.executor = Executors.newScheduledThreadPool(6, new DispatcherThreadFactory());
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void executeDelayed(Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }

    private static class DispatcherThreadFactory implements ThreadFactory {


        public static final String THREAD_NAME_PREFIX = "fusion-asyn-dispatcher-";

        public final ThreadGroup threadGroup;

        /**
         * Starts at 1, so threads are named fusion-asyn-dispatcher-1, then -2, and so on.
         */
        public final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(@NonNull Runnable r) {
            final Thread thread = new Thread(
                    threadGroup,
                    r,
                    THREAD_NAME_PREFIX + threadCount.getAndIncrement()
            );

            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }

        public DispatcherThreadFactory() {
            // The group comes from the thread that builds the dispatcher; for instance, that is
            // the thread running this class's static initialiser.
            threadGroup = Thread.currentThread().getThreadGroup();
        }
    }
}

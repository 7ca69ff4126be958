/*
 * Base for tasks that run on a shared fixed pool requested from the builder with three threads;
 * constructing a subclass or calling executeTask creates that pool once, and executeSelf then
 * submits the task itself.
 */
package d.e.j.a.a.c.thread;

import java.util.concurrent.ExecutorService;

public abstract class FixedPoolTask implements Runnable {
    public static volatile ExecutorService executor;

    public FixedPoolTask() {
        ensureExecutor();
    }

    public static void ensureExecutor() {
        if (executor == null) {
            synchronized (FixedPoolTask.class) {
                // Second check under the lock, so threads that race past the first null check
                // still build only one pool.
                if (executor == null) {
                    executor = ThreadUtils.ThreadPoolBuilder.fixed(3).build();
                }
            }
        }
    }

    public void executeSelf() {
        executor.execute(this);
    }

    public static void executeTask(Runnable task) {
        ensureExecutor();
        if (task != null) {
            executor.execute(task);
        }
    }
}

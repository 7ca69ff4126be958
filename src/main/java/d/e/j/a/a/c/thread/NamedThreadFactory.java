/*
 * Thread factory that names each thread with a prefix plus a per-factory counter and lowers its
 * priority.
 */
package d.e.j.a.a.c.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public String namePrefix;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The counter starts at 1, so a factory's threads are named prefix#1, prefix#2 and so on.
        Thread thread = new Thread(runnable, namePrefix + "#" + threadNumber.getAndIncrement());
        // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
        thread.setPriority(3);
        return thread;
    }
}

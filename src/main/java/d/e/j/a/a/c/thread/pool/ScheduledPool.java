/*
 * Provider for a scheduled pool with threadCount core threads, one by default; it narrows the
 * shared executor to ScheduledExecutorService and remembers the last executor returned.
 */
package d.e.j.a.a.c.thread.pool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import d.e.j.a.a.c.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ScheduledPool extends ThreadPoolProvider<ExecutorService> {
    public int threadCount = 1;

    public ScheduledExecutorService scheduledExecutor = null;
    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SCHEDULED;
    }

    public ScheduledExecutorService getCachedExecutor() {
        // Null until getExecutor has run at least once on this instance.
        return scheduledExecutor;
    }

    @Override
    public ScheduledExecutorService getExecutor() {
        // The cast relies on create() below having made the pool stored under this type's key.
        scheduledExecutor = (ScheduledExecutorService) super.getExecutor();
        return scheduledExecutor;
    }

    @Override
    public ScheduledExecutorService create() {
        NamedThreadFactory factory = new NamedThreadFactory("Omega-Scheduled");
        return Executors.newScheduledThreadPool(threadCount, factory);
    }

    public ScheduledPool setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }
}

/*
 * Provider for a ThreadPoolExecutor built from settings filled in through chained setters, each of
 * which returns this; create() reads those settings only when no pool exists yet under the CUSTOM
 * type and this tag.
 */
package d.e.j.a.a.c.thread.pool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import d.e.j.a.a.c.thread.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomPool extends ThreadPoolProvider<ExecutorService> {

    public int corePoolSize = 1;
    public int maxPoolSize = Integer.MAX_VALUE;
    public long keepAliveTime = 60; //s
    /**
     * With this queue no task waits, so maxPoolSize bounds how many tasks run at once.
     */
    public BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
    public TimeUnit timeUnit = TimeUnit.SECONDS;


    public NamedThreadFactory threadFactory = new NamedThreadFactory("Omega-Custom");

    @Override
    public ExecutorService create() {
        // Threads above corePoolSize stop after keepAliveTime in timeUnit. A later CustomPool with
        // the same tag but different settings still receives the pool first built here, because
        // the key ignores those settings.
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
    }


    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CUSTOM;
    }

    public CustomPool setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public CustomPool setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
        return this;
    }

    public CustomPool setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        return this;
    }

    public CustomPool setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
        return this;
    }

    public CustomPool setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
        return this;
    }
}

/*
 * Provider for a fixed-size pool of threadCount threads named with a fixed prefix; tasks beyond
 * that count wait in a queue until a thread is free.
 */
package d.e.j.a.a.c.thread.pool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import d.e.j.a.a.c.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedPool extends ThreadPoolProvider<ExecutorService> {

    public int threadCount = 1;

    @Override
    public ExecutorService create() {
        NamedThreadFactory factory = new NamedThreadFactory("Omega-Fixed");
        return Executors.newFixedThreadPool(threadCount, factory);
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.FIXED;
    }


    public FixedPool setThreadCount(int threadCount) {
        // Takes effect only when create() runs, which happens on the first request for this tag.
        this.threadCount = threadCount;
        return this;
    }
}

/*
 * Provider for a single-thread executor that runs tasks one at a time in submission order, on a
 * low-priority thread named with a fixed prefix.
 */
package d.e.j.a.a.c.thread.pool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import d.e.j.a.a.c.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SinglePool extends ThreadPoolProvider<ExecutorService> {
    @Override
    public ExecutorService create() {
        NamedThreadFactory factory = new NamedThreadFactory("Omega-Single");
        return Executors.newSingleThreadExecutor(factory);
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SINGLE;
    }
}

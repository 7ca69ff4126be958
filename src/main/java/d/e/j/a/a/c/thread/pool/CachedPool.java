/*
 * Provider for an unbounded cached pool that creates threads on demand, names them with a fixed
 * prefix, gives them low priority, and reuses them or stops them after sixty idle seconds.
 */
package d.e.j.a.a.c.thread.pool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import d.e.j.a.a.c.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedPool extends ThreadPoolProvider<ExecutorService> {

    @Override
    public ExecutorService create() {
        NamedThreadFactory factory = new NamedThreadFactory("Omega-Cached");
        return Executors.newCachedThreadPool(factory);
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CACHED;
    }
}

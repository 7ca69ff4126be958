/*
 * Base for pool providers: subclasses supply the pool type and how to create a pool. getExecutor
 * shares pools through one static map keyed by type and tag, so a key's pool is created once and
 * then reused by every provider asking for it.
 */
package d.e.j.a.a.c.thread.pool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 线程池提供者
 */
public abstract class ThreadPoolProvider<T extends ExecutorService> {

    public static Map<String, ExecutorService> pools = new ConcurrentHashMap<String, ExecutorService>();
    public ExecutorService executor = null;
    public String tag = "default";

    public ExecutorService getExecutor() {
        // pools are shared by type and tag
        String key = "OMG_" + getType() + "_" + tag;
        synchronized (ThreadPoolProvider.class) {
            if (pools.get(key) != null) {
                executor = pools.get(key);
            } else {
                // This runs under the class lock, so concurrent first requests for the same key
                // create only one pool.
                executor = create();
                pools.put(key, executor);
            }
            return executor;
        }
    }

    abstract public T create();

    abstract public ThreadPoolType getType();


    public ThreadPoolProvider<T> setTag(String tag) {
        if (tag != null && tag.length() > 0) {
            this.tag = tag;
        }
        return this;
    }
}

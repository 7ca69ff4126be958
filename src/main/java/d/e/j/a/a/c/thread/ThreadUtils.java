/*
 * Helpers for naming threads, and a builder that turns a pool type plus settings into an executor.
 * A static factory picks the type and stores its settings. build() or getScheduledExecutor() then
 * makes a fresh provider for that type. That provider hands back the pool shared under the type
 * and pool name, and creates it only on the first request. Settings that belong to types other
 * than the chosen one are ignored.
 */
package d.e.j.a.a.c.thread;

import android.text.TextUtils;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import d.e.j.a.a.c.thread.pool.CachedPool;
import d.e.j.a.a.c.thread.pool.CustomPool;
import d.e.j.a.a.c.thread.pool.FixedPool;
import d.e.j.a.a.c.thread.pool.ScheduledPool;
import d.e.j.a.a.c.thread.pool.SinglePool;
import d.e.j.a.a.c.thread.pool.ThreadPoolProvider;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * 设置Thread的名字
     */
    public static void setThreadName(Thread thread, String name) {
        // TextUtils.isEmpty is true for null or zero length, so in those cases the thread keeps
        // its current name.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        thread.setName(name);
    }


    public static class ThreadPoolBuilder {
        public String poolName = null;
        public ThreadPoolType type = null;
        // fixed
        public int threadCount = 1; // default

        // custom
        public int corePoolSize = 1;
        /**
         * Core 1, no maximum, a 60-second keep-alive and a SynchronousQueue make a default custom
         * pool hand each task straight to a thread. New threads start as needed, and idle extra
         * threads stop after a minute.
         */
        public int maxPoolSize = Integer.MAX_VALUE;
        public long keepAliveTime = 60; //s
        public TimeUnit timeUnit = TimeUnit.SECONDS;
        // SynchronousQueue
        public BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();

        /**
         * Set by buildExecutor on each build and replaced on the next one; null until then.
         */
        public ThreadPoolProvider<ExecutorService> provider = null;

        public static ThreadPoolBuilder fixed(int threadCount) {
            return new ThreadPoolBuilder(ThreadPoolType.FIXED, threadCount);
        }

        public static ThreadPoolBuilder cached() {
            return new ThreadPoolBuilder(ThreadPoolType.CACHED);
        }

        public static ThreadPoolBuilder single() {
            return new ThreadPoolBuilder(ThreadPoolType.SINGLE);
        }

        public static ThreadPoolBuilder custom(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> workQueue) {
            return new ThreadPoolBuilder(ThreadPoolType.CUSTOM, corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue);
        }

        public static ThreadPoolBuilder scheduled(int threadCount) {
            return new ThreadPoolBuilder(ThreadPoolType.SCHEDULED, threadCount);
        }

        /**
         * 设置线程池命名
         *
         * @param poolName 名称
         * @return PoolBuilder
         */
        public ThreadPoolBuilder setPoolName(String poolName) {
            // Becomes the provider's tag; null or empty leaves the tag as default, so unnamed
            // pools of the same type are shared.
            this.poolName = poolName;
            return this;
        }

        public ExecutorService build() {
            buildExecutor();
            // Returns the pool stored under the provider's key, so two builds with the same type
            // and name give the same executor even when their sizes differ.
            return provider.getExecutor();
        }

        public ThreadPoolBuilder(ThreadPoolType type) {
            this.type = type;
        }

        public ThreadPoolBuilder(ThreadPoolType type, int threadCount) {
            this.type = type;
            this.threadCount = threadCount;
        }

        public ThreadPoolBuilder(ThreadPoolType type, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> queue) {
            this.type = type;
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
            this.timeUnit = timeUnit;
            this.workQueue = queue;
        }

        private void buildExecutor() {
            if (type == ThreadPoolType.CACHED) {
                provider = new CachedPool().setTag(poolName);
            } else if (type == ThreadPoolType.FIXED) {
                // Only FIXED passes threadCount on, and the count is not part of the shared key,
                // so the first count requested under a name wins.
                provider = new FixedPool().setThreadCount(threadCount).setTag(poolName);
            } else if (type == ThreadPoolType.SCHEDULED) {
                provider = new ScheduledPool().setTag(poolName);
            } else if (type == ThreadPoolType.SINGLE) {
                provider = new SinglePool().setTag(poolName);
            } else if (type == ThreadPoolType.CUSTOM) {
                provider = new CustomPool()
                        .setCorePoolSize(corePoolSize)
                        .setMaxPoolSize(maxPoolSize)
                        .setKeepAliveTime(keepAliveTime)
                        .setTimeUnit(timeUnit)
                        .setWorkQueue(workQueue)
                        .setTag(poolName);

            }
        }

        public ScheduledExecutorService getScheduledExecutor() {
            buildExecutor();
            // Null unless the type is SCHEDULED, because none of the other providers creates a
            // ScheduledExecutorService.
            if (provider.getExecutor() instanceof ScheduledExecutorService) {
                return (ScheduledExecutorService) provider.getExecutor();
            }
            return null;
        }
    }
}

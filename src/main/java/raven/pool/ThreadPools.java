/*
 * Process-wide holder of two executors: a single-thread scheduler, which PoolManager uses for the
 * periodic pool clear, and an executor for SDK events. The nested InstanceHolder is initialized on
 * the first getInstance call, and class initialization runs only once, so every caller gets the
 * same instance and the same two executors.
 */
package raven.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    // 定时清池服务
    public final ScheduledExecutorService scheduler =
        new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r);
            thread.setName("RavenPoolManger-Schedule");
            return thread;
        });

    // 供 Event 使用的线程池
    public final ExecutorService eventExecutor =
        new ThreadPoolExecutor(
                1,
                3,
                10_000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                r -> {
                    Thread thread = new Thread(r);
                    thread.setName("RavenPoolManger-event-pool");
                    return thread;
                }
        );

    private static class InstanceHolder {
        public static final ThreadPools instance = new ThreadPools();

        public InstanceHolder() {
        }

        public static ThreadPools getInstance() {
            return instance;
        }
    }

    public static ThreadPools getInstance() {
        return InstanceHolder.getInstance();
    }

    // 定时池
    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    // 处理 Raven SDK Event 的线程池
    public ExecutorService getEventExecutor() {
        return eventExecutor;
    }

}

/*
 * Lazily created singleton that runs tasks after a delay or repeatedly on a scheduled executor
 * from the pool builder; the executor is a static field, so it is made once and reused by any
 * later instance.
 */
package d.e.j.a.a.c.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 延迟任务执行类
 */
public class DelayedTaskScheduler {

    public static ScheduledExecutorService executor;
    public static DelayedTaskScheduler instance;

    public static DelayedTaskScheduler getInstance() {
        if (instance == null) {
            instance = new DelayedTaskScheduler();
        }
        return instance;
    }

    public DelayedTaskScheduler() {
        initExecutor();
    }

    private void initExecutor() {
        if (executor == null) {
            executor = ThreadUtils.ThreadPoolBuilder.scheduled(1).getScheduledExecutor();
        }
    }

    /**
     * 定时执行一个任务
     */
    public void scheduleDelayed(Runnable task, long delayTime) {
        // Runs the task once after delayTime milliseconds; a delay of zero or less runs it as soon
        // as a pool thread is free.
        executor.schedule(task, delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 以固定的周期重复执行一个任务
     */
    public void scheduleRepeating(Runnable task, long intervalTime, long delayTime) {
        // delayTime is the initial delay and intervalTime the period, both in milliseconds.
        executor.scheduleAtFixedRate(task, delayTime, intervalTime, TimeUnit.MILLISECONDS);
    }
}

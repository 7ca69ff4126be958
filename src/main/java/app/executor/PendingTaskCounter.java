/*
 * Counts outstanding tasks and runs finishAction on the main thread when the count drops to zero.
 * Callers raise the count through the constructor or increment, lower it with complete, and should
 * set finishAction before the last complete.
 */
package app.executor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 未完成任务计数器，计数归零时在主线程执行完成回调
 */
public class PendingTaskCounter {

    //未完成任务计数器
    public AtomicInteger pending = new AtomicInteger();

    public Runnable finishAction;

    /**
     * 每个参数使计数加一
     */
    public void increment(Object... args) {
        // Each argument adds one whatever its value, so increment(a, b, null) adds 3 and
        // increment() adds nothing.
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                pending.incrementAndGet();
            }
        }
    }

    /**
     * 计数减一，减到0且设置了完成回调时，在主线程执行完成回调
     */
    public void complete() {
        // Fires only on the step that lands on 0. For example, new PendingTaskCounter(2) followed
        // by two calls to complete runs finishAction once; further calls go negative without
        // firing.
        if (pending.decrementAndGet() == 0 && finishAction != null) {
            MainThreadExecutor.getInstance().execute(finishAction);
        }
    }

    public void setFinishAction(Runnable runnable) {
        this.finishAction = runnable;
    }

    //----------getter/setter----------//

    public PendingTaskCounter() {
    }

    public PendingTaskCounter(int count) {
        pending.set(count);
    }

    /**
     * 获取任务数
     */
    public int getPending() {
        return pending.get();
    }

    /**
     * 设置任务数
     */
    public void setPending(int pending) {
        this.pending.set(pending);
    }

}

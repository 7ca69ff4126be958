/*
 * TcnLoadCallback posts this with a delay after a failed result, and it makes the controller retry
 * initialization.
 */
package app.vdr.tcn;

/**
 * 重试加载 TCN 任务
 */
public class RetryTcnLoadTask implements Runnable {
    public final TcnLoadCallback owner;

    public RetryTcnLoadTask(TcnLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VdrController.retryInit(owner.manager);
    }
}

/*
 * Posted 2000 ms late by TcnCheckCallback; runs VdrEngine.retryAoeInit on the callback's owner.
 */
package app.vdr;

public class TcnRetryTask implements Runnable {
    public final TcnCheckCallback callback;

    public TcnRetryTask(TcnCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VdrEngine.retryAoeInit(callback.owner);
    }
}

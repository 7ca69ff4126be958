/*
 * Runnable that calls the callback's onFinish, dispatched by RpcCallback at the end of onFailure.
 */
package app.callback;

public class FailureCompleteNotifier implements Runnable {
    public final RpcCallback callback;

    public FailureCompleteNotifier(RpcCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}

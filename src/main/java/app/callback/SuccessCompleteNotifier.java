/*
 * Runnable that calls the callback's onFinish, dispatched by RpcCallback at the end of onSuccess.
 */
package app.callback;

public class SuccessCompleteNotifier implements Runnable {
    public final RpcCallback callback;

    public SuccessCompleteNotifier(RpcCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}

/*
 * Runnable that passes parsed data to the callback's onData. If onData throws, that exception
 * reaches notifyError with code -1.
 */
package app.callback;

public class SuccessNotifier implements Runnable {
    public final RpcCallback callback;
    public final Object data;

    public SuccessNotifier(RpcCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            callback.onData(data);
        } catch (Exception e) {
            callback.notifyError(-1, e);
        }
    }
}

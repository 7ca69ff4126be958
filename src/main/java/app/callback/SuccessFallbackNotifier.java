/*
 * Runnable that passes cached data to the callback's onData after a failed request. If onData
 * throws, notifyError receives the original error code and exception, not the exception from
 * onData.
 */
package app.callback;

public class SuccessFallbackNotifier implements Runnable {
    public final RpcCallback callback;
    public final Object data;
    public final int code;
    public final Exception exception;

    public SuccessFallbackNotifier(RpcCallback callback, Object data, int code, Exception exception) {
        this.callback = callback;
        this.data = data;
        this.code = code;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            callback.onData(data);
        } catch (Exception e) {
            callback.notifyError(code, exception);
            e.printStackTrace();
        }
    }
}

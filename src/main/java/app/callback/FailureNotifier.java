/*
 * Runnable that forwards a stored error code and exception to the callback's notifyError,
 * dispatched by deliverError when no cached fallback is found.
 */
package app.callback;

public class FailureNotifier implements Runnable {
    public final RpcCallback callback;
    public final int code;
    public final Exception exception;

    public FailureNotifier(RpcCallback callback, int code, Exception exception) {
        this.callback = callback;
        this.code = code;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.notifyError(code, exception);
    }
}

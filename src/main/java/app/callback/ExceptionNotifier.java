/*
 * Runnable that hands a stored exception to the callback's notifyError with code -1, used by
 * RpcCallback when onSuccess throws.
 */
package app.callback;

public class ExceptionNotifier implements Runnable {
    public final RpcCallback callback;
    public final Exception exception;

    public ExceptionNotifier(RpcCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.notifyError(-1, exception);
    }
}

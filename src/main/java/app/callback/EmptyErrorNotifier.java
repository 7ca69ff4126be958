/*
 * Runnable that reports an error with code -1 and an IOException carrying EMPTY_ERROR_MESSAGE to
 * its callback's notifyError.
 */
package app.callback;

import java.io.IOException;

public class EmptyErrorNotifier implements Runnable {
    public final RpcCallback callback;

    public EmptyErrorNotifier(RpcCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.notifyError(-1, new IOException(RpcCallback.EMPTY_ERROR_MESSAGE));
    }
}

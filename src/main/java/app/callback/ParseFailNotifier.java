/*
 * Runnable that reports code -1 with an IOException carrying PARSER_FAIL_MESSAGE, used when
 * parseResult returns null or when error delivery throws.
 */
package app.callback;

import java.io.IOException;

public class ParseFailNotifier implements Runnable {
    public final RpcCallback callback;

    public ParseFailNotifier(RpcCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.notifyError(-1, new IOException(RpcCallback.PARSER_FAIL_MESSAGE));
    }
}

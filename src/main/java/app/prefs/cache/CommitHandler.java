/*
 * Runs on the cache's background looper: each message first flushes the pending PrefsCache values,
 * then, if the message carries a CommitCallback, calls it after that flush.
 */
package app.prefs.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CommitHandler extends Handler {
    public final PrefsCache cache;

    public CommitHandler(PrefsCache cache, Looper looper) {
        super(looper);
        this.cache = cache;
    }

    @Override
    public void handleMessage(Message msg) {
        PrefsCache.flush(cache);

        if (msg.obj == null) {
            return;
        }

        PrefsCache.CommitCallback callback = (PrefsCache.CommitCallback) msg.obj;
        callback.onCommit();
    }
}

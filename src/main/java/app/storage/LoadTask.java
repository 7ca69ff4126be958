/*
 * Loads one stored object on whatever thread runs it, typically the BackgroundExecutor, then hands
 * the result to the callback.
 */
package app.storage;

import app.util5.HandlerUtils;

public class LoadTask implements Runnable {
    public final ResultCallback callback;
    public final String key;
    public final PreferenceStore store;

    public LoadTask(PreferenceStore store, String key, ResultCallback callback) {
        this.store = store;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value = this.store.getObject(this.key);
        if (this.callback != null) {
            // The result is posted through HandlerUtils, not delivered on the loading thread. With
            // no callback, the file is still read and the value is discarded.
            HandlerUtils.post(new CallbackTask(this, value));
        }
    }
}

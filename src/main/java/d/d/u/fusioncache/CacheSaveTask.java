/*
 * Runs after CacheSaveCompletion's delay. When shouldSave is set, it stores the headers and then
 * the body under the fetcher's URL. It disconnects the fetcher whether or not anything was saved.
 */
package d.d.u.fusioncache;

import java.io.ByteArrayOutputStream;

public class CacheSaveTask implements Runnable {
    public final CacheSaveCompletion callback;
    public final ByteArrayOutputStream buffer;

    public CacheSaveTask(CacheSaveCompletion callback, ByteArrayOutputStream buffer) {
        this.callback = callback;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        if (this.callback.shouldSave) {
            this.callback.cache.saveHeaders(this.callback.fetcher.getUrl(), this.callback.headers);
            this.callback.cache.saveContent(this.callback.fetcher.getUrl(), buffer);
        }
        callback.fetcher.disconnect();
    }
}

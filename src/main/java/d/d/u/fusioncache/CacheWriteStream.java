/*
 * Tees an input stream: each byte read from source is also added to buffer, and reading -1 sets
 * endOfStream. close closes source and then passes the flag and the buffer to the callback, so a
 * body closed before its end is reported with false.
 */
package d.d.u.fusioncache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class CacheWriteStream extends InputStream {

    public ByteArrayOutputStream buffer;

    public BufferedInputStream source;

    /**
     * Held weakly, so close reports only if the callback is still reachable from somewhere else.
     * If no callback was set, close reports nothing.
     */
    public WeakReference<CompletionCallback> callbackRef;

    public boolean endOfStream = false;

    public CacheWriteStream(BufferedInputStream source) {
        this.source = source;
        this.buffer = new ByteArrayOutputStream();
    }

    public void setCallback(CompletionCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void close() throws IOException {
        source.close();
        final CompletionCallback callback = (callbackRef != null ? callbackRef.get() : null);
        if (callback != null) {
            callback.onComplete(endOfStream, buffer);
        }
        buffer = null;
    }

    @Override
    public int read() throws IOException {
        int e = source.read();
        if (e != -1) {
            buffer.write(e);
        } else {
            endOfStream = true;
        }
        return e;
    }

    public interface CompletionCallback {
        void onComplete(boolean endOfStream, ByteArrayOutputStream cache);
    }
}

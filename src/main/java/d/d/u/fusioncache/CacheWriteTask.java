package d.d.u.fusioncache;

import java.io.ByteArrayOutputStream;

/**
 * Runs on the dispatcher after the delay CacheWriteCompletion sets. Headers are saved before content,
 * both under the stream's URL, and then the connection is released.
 */
public class CacheWriteTask implements Runnable {

    public final CacheWriteCompletion completion;
    public final ByteArrayOutputStream buffer;

    @Override
    public void run() {
        FusionCache.instance.saveHeaders(CacheInputStream.getUrl(completion.stream), completion.headers);
        FusionCache.instance.saveContent(CacheInputStream.getUrl(completion.stream), buffer);
        completion.fetcher.disconnect();
    }

    public CacheWriteTask(CacheWriteCompletion completion, ByteArrayOutputStream buffer) {
        this.completion = completion;
        this.buffer = buffer;
    }
}

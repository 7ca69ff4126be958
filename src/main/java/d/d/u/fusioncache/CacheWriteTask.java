package d.d.u.fusioncache;

import java.io.ByteArrayOutputStream;

/**
 * Runs on the dispatcher after the delay FingerprintStore sets. Headers are saved before content,
 * both under the stream's URL, and then the connection is released.
 */
public class CacheWriteTask implements Runnable {

    public final FingerprintStore completion;
    public final ByteArrayOutputStream buffer;

    @Override
    public void run() {
        FusionCache.instance.saveHeaders(CacheInputStream.getUrl(completion.stream), completion.headers);
        FusionCache.instance.saveContent(CacheInputStream.getUrl(completion.stream), buffer);
        completion.fetcher.disconnect();
    }

    public CacheWriteTask(FingerprintStore completion, ByteArrayOutputStream buffer) {
        this.completion = completion;
        this.buffer = buffer;
    }
}

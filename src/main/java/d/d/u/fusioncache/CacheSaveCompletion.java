package d.d.u.fusioncache;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Completion callback that passes the buffered body to CacheSaveTask two seconds after the stream
 * closes. It schedules nothing when url is empty or when endOfStream is false, so a partly read
 * body is never scheduled.
 */
public final class CacheSaveCompletion implements CacheWriteStream.CompletionCallback {

    public final String url;

    public final boolean shouldSave;
    public final FusionCache cache;

    public final HttpFetcher fetcher;

    public final Map headers;

    @Override
    public void onComplete(boolean endOfStream, ByteArrayOutputStream cache) {
        String path = url;
        if (endOfStream && !TextUtils.isEmpty(path)) {
            AsyncDispatcher.instance.executeDelayed(new CacheSaveTask(this, cache), 2L, TimeUnit.SECONDS);
        }
    }

    public CacheSaveCompletion(String url, boolean shouldSave, FusionCache cache, HttpFetcher fetcher, Map headers) {
        this.url = url;
        this.shouldSave = shouldSave;
        this.cache = cache;
        this.fetcher = fetcher;
        this.headers = headers;
    }
}

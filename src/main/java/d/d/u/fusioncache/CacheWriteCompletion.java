package d.d.u.fusioncache;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Completion callback for CacheInputStream. When the tee stream closes after the whole body was read, it schedules a
 * CacheWriteTask two seconds later.
 */
public class CacheWriteCompletion implements CacheWriteStream.CompletionCallback {

    public final CacheInputStream stream;

    public final String contentType;
    public final Map headers;

    public final HttpFetcher fetcher;

    public CacheWriteCompletion(CacheInputStream stream, String contentType, Map map, HttpFetcher fetcher) {
        this.stream = stream;
        this.contentType = contentType;
        this.headers = map;
        this.fetcher = fetcher;
    }

    @Override
    public void onComplete(boolean endOfStream, ByteArrayOutputStream cache) {
        // Nothing is saved when contentType is null or empty. Otherwise saving is scheduled only when
        // the body was read to the end.
        if (endOfStream && !TextUtils.isEmpty(contentType)) {
            String firstSegment = contentType.split(";")[0];
            // Store the downloaded body a little later on the dispatcher
            AsyncDispatcher.instance.executeDelayed(new CacheWriteTask(this, cache), 2L, TimeUnit.SECONDS);
        }
    }
}

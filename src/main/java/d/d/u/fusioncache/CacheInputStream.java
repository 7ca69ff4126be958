/*
 * Streams an HTTP body while keeping a copy for the cache. The first read opens the request
 * through HttpFetcher, with the stored cookie. On status 200 the bytes come through a
 * CacheWriteStream that records them, and a CacheWriteCompletion attached to it schedules the save
 * when the stream is closed after a full read. A failed connect or any other status clears
 * available, and from then on every read returns -1.
 */
package d.d.u.fusioncache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class CacheInputStream extends InputStream {

    public CacheWriteStream writer;
    public boolean available;
    public String url;
    public Map<String, String> headers;

    public CacheInputStream(String url, Map<String, String> headers) {
        this.available = true;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Only the single-byte read is overridden, so InputStream's array reads also come through here
     * one byte at a time.
     */
    @Override
    public int read() throws IOException {
        // The request is opened lazily on the first read
        if (writer == null && available) {
            fetch();
        }
        if (writer != null) {
            return writer.read();
        }
        return -1;
    }

    /**
     * Closing the writer is the step that hands the recorded body to the completion callback.
     */
    @Override
    public void close() throws IOException {
        super.close();
        if (writer != null) {
            writer.close();
        }
    }

    private void fetch() {
        HttpFetcher fetcher = new HttpFetcher(url, headers);
        if (fetcher.connect() == 0) {
            int i = fetcher.getResponseCode();

            if (HttpURLConnection.HTTP_OK == i) {
                String type = fetcher.getHeader("Content-Type");
                Map<String, List<String>> e = fetcher.getHeaderFields();
                writer = new CacheWriteStream(fetcher.getResponseStream());
                writer.setCallback(new CacheWriteCompletion(this, type, e, fetcher));
            }else{
                available = false;
            }
        }else{
            available = false;
        }
   }

    public static String getUrl(CacheInputStream cacheInputStream) {
        return cacheInputStream.url;
    }
}

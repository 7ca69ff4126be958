/*
 * Abstracts one ranged HTTP request: connect sends it, the getters read its outcome, close frees
 * it, and the nested factory creates one per URL and byte range.
 */
package app.download.core;

import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse {

    boolean isSuccessful();

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    void connect(boolean head) throws IOException;

    void close();

    int getContentLength();


    interface HttpResponseFactory {

        HttpResponse create(String url, long start, long end);

    }

}

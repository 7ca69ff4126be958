/*
 * Contract for an HTTP client that is set up once with init and then used for asynchronous
 * downloads and POSTs reporting through listeners.
 */
package app.pay.http2;

import android.content.Context;

import java.util.Map;

public interface HttpClient {

    /**
     * HttpClientImpl builds its connection client here, so the other calls need it first.
     */
    void init(Context context, HttpConfig config);

    void download(String url, String fileName, DownloadListener listener);

    void post(String url, Map<String, String> headers, Map<String, Object> params, ResponseCallback callback);

    void postWithExtra(String url, Map<String, String> headers, Map<String, Object> params, Map<String, Object> extra, ResponseCallback callback);

    void postRaw(String url, Map<String, String> headers, Map<String, Object> params, ResponseCallback callback);

    void postJson(String url, Map<String, String> headers, Map<String, Object> params, ResponseCallback callback);
}

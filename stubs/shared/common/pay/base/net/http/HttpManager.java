/* Stand-in for the pay base library's HTTP client (outside code by this product's maker): real
 * requests through the MFE requester stand-in (lib.mfe.service.net.HttpRequester: okhttp, pointed
 * at this machine by the backend setting) with the cashier's client settings; a GET sends the body
 * as the query, a POST as a form. A download writes the answer's bytes to the file. */
package shared.common.pay.base.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.rpc.core.Backend;
import lib.foundation.kit.net.http.config.HttpClientConfig;
import lib.mfe.service.net.CacheManager;
import lib.mfe.service.net.HttpRequester;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.common.pay.base.net.DownloadCallback;
import shared.common.pay.base.net.HttpCallback;

public final class HttpManager {

    /** The cashier's request tag, under which its pages' client settings are kept. */
    public static final String CASHIER_TAG = "tag_cashier";
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    private static HttpClientConfig config() {
        return CacheManager.getInstance().getConfig(CASHIER_TAG);
    }

    private static Map<String, String> text(Map<String, Object> headers) {
        Map<String, String> out = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                out.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    public void get(String url, Map<String, Object> headers, Map<String, Object> body, HttpCallback callback) {
        HttpRequester.get(config(), url, text(headers), body, callback);
    }

    public void post(String url, Map<String, Object> headers, Map<String, Object> body, HttpCallback callback) {
        HttpRequester.post(config(), url, text(headers), null, body, callback);
    }

    public void download(String url, final String filePath, final DownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(Backend.rewrite(url)).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure();
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFailure();
                    return;
                }
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(filePath))) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        callback.onProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                } catch (IOException e) {
                    callback.onFailure();
                    return;
                }
                callback.onSuccess();
            }
        });
    }
}

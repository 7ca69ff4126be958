/*
 * Replacement of the outside HTTP helper the POS cashier calls (its library can't be had): a GET
 * with query parameters on okhttp, the JSON answer read with Gson into the caller's type, the
 * callback run on the main thread. Paths go to the host the setting garvilix.backend names
 * (app.rpc.core.Backend).
 */
package common.foundation.base.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import app.rpc.core.Backend;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }

    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(Backend.interceptor()).build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public <T> void get(String url, Map<String, String> params, final Class<T> type, final HttpCallback<T> callback) {
        HttpUrl parsed = HttpUrl.parse(Backend.rewrite(url));
        if (parsed == null) {
            main.post(() -> callback.onFailure(new IOException("no host for " + url)));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    T result = gson.fromJson(body, type);
                    main.post(() -> callback.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    IOException io = e instanceof IOException ? (IOException) e : new IOException(e);
                    main.post(() -> callback.onFailure(io));
                } finally {
                    response.close();
                }
            }
        });
    }
}

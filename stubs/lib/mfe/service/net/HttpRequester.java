/* Stand-in for the MFE platform's HTTP requester (outside code by this product's maker): real
 * requests with okhttp, off the main thread, to the host the page names (the backend setting,
 * app.rpc.core.Backend, points it at this machine). GET sends the params as the query, post a
 * form, post with an Object body its JSON. A JSON object answer with a 2xx status is a success;
 * anything else a failure as {errno, errmsg}. */
package lib.mfe.service.net;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.rpc.core.Backend;
import lib.foundation.kit.net.http.config.HttpClientConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shared.common.pay.base.net.HttpCallback;

public final class HttpRequester {

    private HttpRequester() {
    }

    public static void get(HttpClientConfig config, String url, Map<String, String> headers,
                           Map<String, Object> params, HttpCallback callback) {
        HttpUrl parsed = HttpUrl.parse(Backend.rewrite(url));
        if (parsed == null) {
            fail(callback, -1, "bad url: " + url);
            return;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(config, new Request.Builder().url(b.build()), headers, callback);
    }

    /** A form of params. */
    public static void post(HttpClientConfig config, String url, Map<String, String> headers,
                            Map<String, Object> query, Map<String, Object> params, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        post(config, url, headers, query, form.build(), callback);
    }

    /** The body as JSON. */
    public static void post(HttpClientConfig config, String url, Map<String, String> headers,
                            Map<String, Object> query, Object body, HttpCallback callback) {
        String json = body instanceof Map ? new JSONObject((Map<?, ?>) body).toString()
                : body == null ? "{}" : String.valueOf(body);
        post(config, url, headers, query, RequestBody.create(MediaType.get("application/json; charset=utf-8"), json), callback);
    }

    private static void post(HttpClientConfig config, String url, Map<String, String> headers,
                             Map<String, Object> query, RequestBody body, HttpCallback callback) {
        HttpUrl parsed = HttpUrl.parse(Backend.rewrite(url));
        if (parsed == null) {
            fail(callback, -1, "bad url: " + url);
            return;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> e : query.entrySet()) {
                b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(config, new Request.Builder().url(b.build()).post(body), headers, callback);
    }

    private static void send(HttpClientConfig config, Request.Builder request, Map<String, String> headers,
                             final HttpCallback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    fail(callback, response.code(), text);
                    return;
                }
                try {
                    callback.onSuccess(new JSONObject(text));
                } catch (org.json.JSONException e) {
                    fail(callback, -2, "not JSON: " + text);
                }
            }
        });
    }

    private static void fail(HttpCallback callback, int errno, String errmsg) {
        JSONObject o = new JSONObject();
        try {
            o.put("errno", errno).put("errmsg", errmsg);
        } catch (org.json.JSONException ignored) {
            // keys and values are plain
        }
        callback.onFailure(o);
    }
}

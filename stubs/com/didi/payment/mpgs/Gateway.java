/*
 * Stand-in of the card gateway SDK's client (outside code that can't be had). d() sets the
 * merchant, a(Region) the region's gateway host; a(session, merchant, map, callback) updates the
 * payment session with the card fields: a PUT of the map as JSON to the region's session path, run
 * on a worker thread (gateway.core.GatewayRequestThread) with the answer handed back on the
 * caller's looper (GatewayResultHandler). Hosts go through app.rpc.core.Backend, so a run reaches
 * the backend stand-in. The static a(...) opens the 3-D Secure page with the bank's HTML.
 */
package com.didi.payment.mpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import app.rpc.core.Backend;
import gateway.core.GatewayMapTypeToken;
import gateway.core.GatewayRequest;
import gateway.core.GatewayRequestThread;
import gateway.core.GatewayResultCallback;
import gateway.core.GatewayResultHandler;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Gateway {
    public static final int REQUEST_3D_SECURE = 10000;
    public static final String API_VERSION = "50";

    public enum Region {
        ASIA_PACIFIC("ap-gateway.example");

        final String host;

        Region(String host) {
            this.host = host;
        }
    }

    public enum Method {
        GET, PUT, POST
    }

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Gson GSON = new Gson();

    String merchantId;
    Region region;

    /** Sets the merchant the sessions belong to. */
    public Gateway d(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    /** Sets the region whose gateway host is called. */
    public Gateway a(Region region) {
        this.region = region;
        return this;
    }

    /** Updates the session with the request's fields; the answer reaches callback on this thread's looper. */
    public void a(String sessionId, String merchant, GatewayMap payload, GatewayResultCallback callback) {
        GatewayRequest request = new GatewayRequest();
        String host = region == null ? Region.ASIA_PACIFIC.host : region.host;
        request.url = "https://" + host + "/api/rest/version/" + API_VERSION + "/merchant/"
                + (merchant == null ? merchantId : merchant) + "/session/" + sessionId;
        request.method = Method.PUT;
        request.data = payload;
        request.headers.put("Content-Type", "application/json");
        new GatewayRequestThread(this, new GatewayResultHandler(this, callback), request).start();
    }

    /** Sends one request and reads its JSON answer; an HTTP error or an answer with "error" throws. */
    public GatewayMap executeRequest(GatewayRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(Backend.rewrite(request.url));
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        RequestBody body = request.data == null ? null
                : RequestBody.create(MediaType.parse("application/json"), GSON.toJson(request.data));
        builder.method(request.method == null ? "GET" : request.method.name(),
                request.method == Method.GET ? null : body);
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("gateway answered HTTP " + response.code());
            }
            Map<String, Object> map = GSON.fromJson(text, new GatewayMapTypeToken(null).getType());
            GatewayMap result = map == null ? new GatewayMap() : new GatewayMap(map);
            if (result.get("error") != null) {
                throw new IOException(String.valueOf(result.get("error")));
            }
            return result;
        }
    }

    /** The worker's outcome: a result map, or the exception it threw. */
    public void handleResult(GatewayResultCallback callback, Object outcome) {
        if (callback == null) {
            return;
        }
        if (outcome instanceof Throwable) {
            callback.onError((Throwable) outcome);
        } else {
            callback.onResult((GatewayMap) outcome);
        }
    }

    /** Opens the 3-D Secure page (the intent's class) with the bank's HTML, for a result. */
    public static void a(Activity activity, String html, String title, Intent intent) {
        intent.putExtra(Gateway3DSecureActivity.EXTRA_HTML, html);
        if (title != null) {
            intent.putExtra(Gateway3DSecureActivity.EXTRA_TITLE, title);
        }
        activity.startActivityForResult(intent, REQUEST_3D_SECURE);
    }
}

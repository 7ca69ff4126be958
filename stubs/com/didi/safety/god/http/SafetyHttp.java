/* Stand-in for the safety SDK's HTTP settings (outside code): the security gateway's host (the
 * one the app's own VelsaZaUrls names; the backend setting points it at this machine) and the
 * session's common parameters, which SafetyGodModule.open keeps for the requests of a capture.
 * The capture screen's requests (its card config, the picture's upload, the recognized fields) are
 * posted as JSON with the common parameters to the gateway, answered on the main thread; the
 * gateway's business code tells the caller what to do (HttpAction). */
package com.didi.safety.god.http;

import android.os.Handler;
import android.os.Looper;

import com.didi.safety.shannon.http.ShannonConfigResp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.net.rpc.RpcService;
import app.rpc.core.Backend;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SafetyHttp {

    public static final String BASE_URL = "https://security.vendor.example";

    private static final Map<String, Object> COMMON = new HashMap<>();

    public static final String CONFIG_PATH = "/sec/risk-gateway/common/risk_zues_shannon_config";
    public static final String UPLOAD_PATH = "/sec/risk-gateway/common/risk_zues_shannon_upload";
    public static final String OCR_INFO_PATH = "/sec/risk-gateway/common/risk_zues_shannon_ocr_info";

    /** What a business code asks of the caller: go on, end the session, or try again. */
    public enum HttpAction {
        SUCCESS, QUIT, RETRY
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(Backend.interceptor()).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SafetyHttp() {
    }

    /** 100000 goes on; 100001 (the gateway refused the session) ends it; any other code is retried. */
    public static HttpAction getAction(int code) {
        if (code == 100000) {
            return HttpAction.SUCCESS;
        }
        return code == 100001 ? HttpAction.QUIT : HttpAction.RETRY;
    }

    public static HttpAction resolveAction(int code) {
        return getAction(code);
    }

    public static HttpAction resolveQuitAction(int code) {
        return getAction(code);
    }

    /** The capture screen's card config for the session. */
    public static void loadConfig(final RpcService.RpcCallback<SafetyResponse<ShannonConfigResp>> callback) {
        post(CONFIG_PATH, new HashMap<String, Object>(), new RpcService.RpcCallback<String>() {
            @Override
            public void onSuccess(String body) {
                SafetyResponse<ShannonConfigResp> response;
                try {
                    response = new Gson().fromJson(body, new TypeToken<SafetyResponse<ShannonConfigResp>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }
                if (response == null || response.getData() == null) {
                    callback.onFailure(new IOException("no config in " + body));
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        });
    }

    /** Posts the params with the session's common ones to a gateway path; the answer's text back. */
    public static void post(String path, Map<String, Object> params, final RpcService.RpcCallback<String> callback) {
        Map<String, Object> all = getCommonParams();
        all.putAll(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(all).toString());
        Request request = new Request.Builder().url(getBaseUrl() + path).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    final String text = r.body().string();
                    MAIN.post(() -> callback.onSuccess(text));
                } catch (final IOException e) {
                    MAIN.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /** The session's keeperId, token and bizCode. */
    public static synchronized Map<String, Object> getCommonParams() {
        return new HashMap<>(COMMON);
    }

    public static synchronized void setCommonParams(Map<String, Object> params) {
        COMMON.clear();
        COMMON.putAll(params);
    }

    /** Sent as the query of a gateway request: the session's token. */
    public static synchronized Map<String, Object> getHeaders() {
        Map<String, Object> headers = new HashMap<>();
        if (COMMON.get("token") != null) {
            headers.put("token", COMMON.get("token"));
        }
        return headers;
    }
}

/*
 * Links Hummer script calls to HttpManager for GET, POST and file download. A script parameter map
 * is turned into an HttpRequest by convertToHttpRequest. Results and errors become JSON strings
 * that are posted to the main thread before the script callback runs. Successful requests are
 * recorded with RavenSdk, and failures with ApiInitializer.trackError using a JSON of the url and
 * the error. The constructor throws, so only the static methods are used.
 */
package com.didi.payment.hummer.net;

import androidx.annotation.NonNull;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpRequest;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import shared.common.engine.AppGlobals;
import shared.common.engine.script.callback.ScriptCallback;
import lib.mfe.adapter.common.ParamReader;
import f.e.j0.b.l.PayLogger;
import shared.common.pay.base.net.DownloadCallback;
import shared.common.pay.base.net.HttpCallback;
import shared.common.pay.base.net.http.HttpManager;
import shared.common.pay.base.track.ErrorTracker;
import f.e.j0.d.q.ApiInitializer;
import shared.common.pay.util.helper.MainThreadUtil;
import shared.common.pay.util.helper.MapParamReader;
import platform.core.payment.hummer.util.UserAgentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
@Component(UPNetwork.MODULE)
public class UPNetwork {

    private static final String PLUGIN = "HummerBase";
    public static final String MODULE = "UPNetwork";

    public UPNetwork() {
        throw new RuntimeException(UPNetwork.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * The state number is sent to the script as "result": -1 for failure, 0 while loading, 1 for
     * success.
     */
    public enum DownloadState {

        FAILURE(-1),
        LOADING(0),
        SUCCESS(1);

        DownloadState(int state) {
            this.state = state;
        }

        public int state;
    }

    /**
     * download
     */
    @JsMethod("download")
    public static void download(String url, String filePath, final ScriptCallback downloadCallback) {
        // Progress updates and the final outcome all go through handleDownloadState, which adds
        // progress only for LOADING.
        HttpManager.getInstance().download(url, filePath, new DownloadCallback() {

            @Override
            public void onProgress(int progress) {
                handleDownloadState(UPNetwork.DownloadState.LOADING, progress, downloadCallback);
            }

            @Override
            public void onFailure() {
                handleDownloadState(UPNetwork.DownloadState.FAILURE, 0, downloadCallback);
            }

            @Override
            public void onSuccess() {
                handleDownloadState(UPNetwork.DownloadState.SUCCESS, 0, downloadCallback);
            }
        });
    }

    /**
     * Get请求
     */
    @JsMethod("get")
    public static void get(Map params, final ScriptCallback successCallback, final ScriptCallback failCallback) {
        // Runs on every call before the request, and the start time is kept for the request
        // tracking on success.
        ApiInitializer.init(AppGlobals.application);
        final long requestStart = System.currentTimeMillis();
        final HttpRequest finalRequest = convertToHttpRequest(params);
        // A null request means the params were null or could not be read; then neither callback is
        // invoked and only a warning is logged.
        if (finalRequest != null) {
            // Plain string concatenation: baseURL "base/" and path "x" give "base/x", and a null
            // part appears as the text "null".
            final String url = finalRequest.baseURL + finalRequest.path;
            PayLogger.info(PLUGIN, MODULE, "invoke get, url = " + url);
            HttpManager.getInstance().get(url, finalRequest.headers, finalRequest.body, new HttpCallback() {
                @Override
                public void onSuccess(final Object object) {
                    handleHttpResult(successCallback, object);
                    // Runs after the script callback has been scheduled, recording path, body,
                    // response and the start and end times.
                    RavenSdk.getInstance().trackRequest("1190", finalRequest.path, "",
                            finalRequest.body, object, requestStart, System.currentTimeMillis(), 0);
                }

                @Override
                public void onFailure(HttpError error) {
                    // The HttpError itself is passed, so the script gets its Gson serialization; a
                    // null error leads to no callback.
                    handleHttpResult(failCallback, error);
                    ApiInitializer.trackError("network onFailure", getErrMsg(error, url));
                }
            });
        } else {
            PayLogger.warn(PLUGIN, MODULE, "invoke get failed, request not valid");
        }
    }

    /**
     * Post请求
     */
    @JsMethod("post")
    public static void post(Map params, final ScriptCallback successCallback, final ScriptCallback failCallback) {
        // Same flow as get but with POST; the failure tracking label differs.
        ApiInitializer.init(AppGlobals.application);
        final long requestStart = System.currentTimeMillis();
        final HttpRequest finalRequest = convertToHttpRequest(params);
        if (finalRequest != null) {
            final String url = finalRequest.baseURL + finalRequest.path;
            PayLogger.info(PLUGIN, MODULE, "invoke post, url = " + url);
            HttpManager.getInstance().post(url, finalRequest.headers, finalRequest.body, new HttpCallback() {
                @Override
                public void onSuccess(final Object object) {
                    handleHttpResult(successCallback, object);
                    RavenSdk.getInstance().trackRequest("1190", finalRequest.path, "",
                            finalRequest.body, object, requestStart, System.currentTimeMillis(), 0);
                }

                @Override
                public void onFailure(HttpError error) {
                    handleHttpResult(failCallback, error);
                    ApiInitializer.trackError("onFailure", getErrMsg(error, url));
                }
            });
        } else {
            PayLogger.warn(PLUGIN, MODULE, "invoke get failed, request not valid");
        }
    }

    /**
     * Returns null when params is null or reading throws. Otherwise path and baseURL may be null,
     * and headers and body are set only when present in the map.
     */
    public static HttpRequest convertToHttpRequest(Map params) {
        HttpRequest httpRequest = null;
        if (params != null) {
            HttpRequest parsedRequest = new HttpRequest();
            try {
                ParamReader params1 = new MapParamReader(params);
                parsedRequest.path = params1.getString("path", null);
                parsedRequest.baseURL = params1.getString("baseURL", null);

                if (params1.getMap("headers") != null) {
                    // Copied into a new HashMap, so the request holds its own map rather than the
                    // reader's.
                    parsedRequest.headers = new HashMap<>(params1.getMap("headers"));
                }

                if (params1.getMap("body") != null) {
                    parsedRequest.body = new HashMap<>(params1.getMap("body"));
                }
                // 仅在解析成功时返回请求
                httpRequest = parsedRequest;
            } catch (Exception e) {
                PayLogger.debugException(PLUGIN, MODULE, "convert error.", e);
                ErrorTracker.getInstance().newEvent("hummer_error", "convert error.", "").setThrowable(e).report();
                ApiInitializer.trackError("convert error", UserAgentUtil.getStackTraceString(e));
            }
        } else {
            PayLogger.warn(PLUGIN, MODULE, "convert failed, request no valid.");
        }

        return httpRequest;
    }

    public static void handleHttpResult(final ScriptCallback successCallback, Object object) {
        // Needs both a callback and a result. A JSONObject keeps its own text, and anything else
        // goes through Gson, so a map {code=0} becomes {"code":0}.
        if (successCallback != null && object != null) {
            final String result;
            if (object instanceof JSONObject) {
                result = object.toString();
            } else {
                result = new Gson().toJson(object);
            }
            // The string is built first, then the callback runs on the main thread.
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    successCallback.call(result);
                }
            });
        } else {
            PayLogger.warn(PLUGIN, MODULE, "handleHttpResult failed, callback or object not valid");
        }
    }

    /**
     * LOADING at 40 gives {"result":0,"progress":40}, FAILURE gives {"result":-1} and SUCCESS
     * gives {"result":1}. A null callback means nothing is sent.
     */
    public static void handleDownloadState(@NonNull DownloadState downloadState, int progress, final ScriptCallback downloadCallback) {
        if (downloadCallback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", downloadState.state);
                if (downloadState == DownloadState.LOADING) {
                    jsonObject.put("progress", progress);
                }
            } catch (Exception e) {
                // A failed put is printed, and whatever was already put is still sent.
                e.printStackTrace();
            }

            final String result = jsonObject.toString();
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    downloadCallback.call(result);
                }
            });
        }
    }

    /**
     * Gives {"url":...,"err":"code:msg"}, with err "" when error is null. org.json put drops a key
     * whose value is null, so a null url leaves no url key.
     */
    public static String getErrMsg(HttpError error, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("err", error == null ? "" : error.errCode + ":" + error.errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

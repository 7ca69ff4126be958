/*
 * Serves network requests that come from script code. post, postJson and get each turn the
 * script's argument map into a NetworkRequest, pick an HTTP client config by the request's tag,
 * and send the request through HttpRequester. The HTTP callback routes success to the script's
 * success callback and failure to its failure callback through invokeCallback, which turns the
 * response into a JSON string and calls back on the UI thread. An argument map that cannot be read
 * is reported through the event observer and the error tracker, and then no callback runs.
 * notifyDownloadState gives script callers a small JSON status built from DownloadState.
 */
package com.valrelin.adapter.psnger.bridge.hummer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.valrelin.service.IMFENetworkService;

import lib.engine.script.js.callback.JsCallback;
import lib.foundation.kit.net.http.config.HttpClientConfig;
import lib.foundation.kit.service.annotation.ProvidesService;
import shared.common.pay.util.helper.MapParamReader;
import lib.mfe.adapter.common.NetworkRequest;
import lib.mfe.adapter.common.ParamReader;
import lib.mfe.adapter.common.UiThreadUtil;
import lib.mfe.adapter.common.hummer.observer.HummerEventObserver;
import shared.common.pay.base.track.ErrorTracker;
import lib.mfe.service.log.MfeLog;
import lib.mfe.service.net.CacheManager;
import shared.common.pay.base.net.HttpCallback;
import lib.mfe.service.net.HttpRequester;
import lib.mfe.service.registry.ServiceRegistry;
import lib.mfe.service.tag.TagResolver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Des：
 * 网络模块
 */
@ProvidesService(IMFENetworkService.class)
public class MFENetworkService implements IMFENetworkService {

    public static final String TAG = "MFENetworkService";
    public static final String LOG_TAG = MFENetworkService.class.getSimpleName();

    /**
     * Event name sent to HummerEventObserver and ErrorTracker when a request map cannot be
     * converted.
     */
    public static final String EVENT_ERROR = "MFE_HUMMER_EVENT_ERROR";

    @Override
    public void post(Map<String, Object> map, final JsCallback successCallback, final JsCallback failureCallback) {
        // A null request means the map was null or unreadable; in that case neither callback is
        // ever called.
        final NetworkRequest request = convertRequest(map);
        if (null != request) {
            // The URL is a plain concatenation of baseURL and path, with no slash inserted between
            // them.
            String url = request.baseUrl + request.path;
            MfeLog.info(TAG, LOG_TAG, "invoke post, url = " + url);
            Map<String, String> headers = request.headers;
            Map<String, Object> params = request.body;
            // The body map goes in after a null argument; postJson passes the same values cast to
            // (Map) and (Object), which can make Java choose a different HttpRequester.post
            // overload.
            HttpRequester.post(getRequestConfig(request.tag), url, headers, null, params, new HttpCallback() {

                @Override
                public void onSuccess(JSONObject jsonObject, Object... args) {
                    invokeCallback(successCallback, jsonObject, args);
                }

                @Override
                public void onFailure(JSONObject jsonObject) {
                    // Failures carry no extra args, so the script's failure callback receives only
                    // the JSON text.
                    invokeCallback(failureCallback, jsonObject, new Object[0]);
                }
            });
        } else {
            MfeLog.warn(TAG, LOG_TAG, "invoke get failed, request not valid");
        }
    }

    @Override
    public void postJson(Map<String, Object> map, final JsCallback successCallback, final JsCallback failureCallback) {
        final NetworkRequest request = convertRequest(map);
        if (null != request) {
            String url = request.baseUrl + request.path;
            MfeLog.info(TAG, LOG_TAG, "invoke post, url = " + url);
            Map<String, String> headers = request.headers;
            Map<String, Object> params = request.body;
            // The casts fix the post overload at compile time; how the body is encoded depends on
            // that HttpRequester overload.
            HttpRequester.post(getRequestConfig(request.tag), url, headers, (Map) null, (Object) params, new HttpCallback() {

                @Override
                public void onSuccess(JSONObject jsonObject, Object... args) {
                    invokeCallback(successCallback, jsonObject, args);
                }

                @Override
                public void onFailure(JSONObject jsonObject) {
                    invokeCallback(failureCallback, jsonObject, new Object[0]);
                }
            });
        } else {
            MfeLog.warn(TAG, LOG_TAG, "invoke get failed, request not valid");
        }
    }

    /**
     * get网络请求
     *
     * @param map
     * @param successCallback get成功回调
     * @param failureCallback get失败回调
     */
    @Override
    public void get(Map<String, Object> map, final JsCallback successCallback, final JsCallback failureCallback) {
        final NetworkRequest request = convertRequest(map);
        if (null != request) {
            String url = request.baseUrl + request.path;
            MfeLog.info(TAG, LOG_TAG, "invoke post, url = " + url);
            Map<String, String> headers = request.headers;
            Map<String, Object> params = request.body;
            // For get, the body map is passed as the request parameters.
            HttpRequester.get(getRequestConfig(request.tag), url, headers, params, new HttpCallback() {

                @Override
                public void onSuccess(JSONObject jsonObject, Object... args) {
                    invokeCallback(successCallback, jsonObject, args);
                }

                @Override
                public void onFailure(JSONObject jsonObject) {
                    invokeCallback(failureCallback, jsonObject, new Object[0]);
                }
            });
        } else {
            MfeLog.warn(TAG, LOG_TAG, "invoke get failed, request not valid");
        }
    }

    /**
     * "path" and "baseURL" default to null and "tag" to "". Headers and body are copied into new
     * HashMaps, so later changes to the script's maps do not reach the request; an absent map
     * leaves its field unset.
     */
    private NetworkRequest convertRequest(Map<String, Object> map) {
        NetworkRequest request = null;
        if (null != map) {
            NetworkRequest converted = new NetworkRequest();
            try {
                ParamReader requestConverter = new MapParamReader(map);
                converted.path = requestConverter.getString("path", null);
                converted.baseUrl = requestConverter.getString("baseURL", null);
                converted.tag = requestConverter.getString("tag", "");
                if (null != requestConverter.getMap("headers")) {
                    converted.headers = new HashMap<>(requestConverter.getMap("headers"));
                }
                if (null != requestConverter.getMap("body")) {
                    converted.body = new HashMap<>(requestConverter.getMap("body"));
                }
                request = converted;
            } catch (Exception e) {
                MfeLog.error(TAG, LOG_TAG, "convert error.", e);
                // On a read error, the partly filled object supplies the tag that resolveTag maps
                // for the observer event; the error is also reported, and null is returned.
                HummerEventObserver observer = ServiceRegistry.get(HummerEventObserver.class);
                observer.onEvent(resolveTag(converted.tag), EVENT_ERROR);
                ErrorTracker.getInstance().newEvent(EVENT_ERROR, "convert error.", "").setThrowable(e).report();
            }
        } else {
            MfeLog.warn(TAG, LOG_TAG, "convert failed, request no valid.");
        }
        return request;
    }

    public static void dispatchResult(final JsCallback callback, final Object response, Object... args) {
        MfeLog.debug(TAG, LOG_TAG, "handleHttpResult...");
        // A null callback or a null response only logs a warning, and nothing is called.
        if (null != callback && null != response) {
            String result;
            // A JSONObject is sent through its own toString and anything else is serialized with
            // Gson, so the script always receives a JSON string.
            if (response instanceof JSONObject) {
                result = response.toString();
            } else {
                result = new Gson().toJson(response);
            }
            final String finalResult = result;
            // The callback runs on the UI thread with the original args passed after the result.
            UiThreadUtil.runOnUiThread(() -> callback.call(finalResult, args));
        } else {
            MfeLog.warn(TAG, LOG_TAG, "handleHttpResult failed, callback or object not valid");
        }
    }

    public static void invokeCallback(JsCallback callback, Object jsonObj, Object[] args) {
        // All three request methods route both outcomes through this wrapper.
        dispatchResult(callback, jsonObj, args);
    }


    private HttpClientConfig getRequestConfig(String tag) {
        // A null or empty tag uses the default config; otherwise CacheManager supplies the config
        // stored for that tag.
        if (TextUtils.isEmpty(tag)) {
            return CacheManager.getInstance().getDefaultConfig();
        } else {
            return CacheManager.getInstance().getConfig(tag);
        }
    }

    private String resolveTag(String tag) {
        // An empty tag maps to "" without consulting TagResolver.
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        return TagResolver.getInstance().resolve(tag);
    }


    public static void notifyDownloadState(@NonNull DownloadState state, int progress, JsCallback callback) {
        // LOADING with 40 sends {"result":0,"progress":40}, while SUCCESS sends {"result":1};
        // progress is dropped for states other than LOADING, and a null callback does nothing.
        if (null != callback) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", state.state);
                if (state == DownloadState.LOADING) {
                    obj.put("progress", progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String finalResult = obj.toString();
            // The status is delivered on the UI thread with no extra args.
            UiThreadUtil.runOnUiThread(() -> callback.call(finalResult));
        }
    }

    /**
     * 定义下载状态
     */
    public enum DownloadState {
        /**
         * error
         */
        FAILURE(-1),
        /**
         * loading
         */
        LOADING(0),
        /**
         * success
         */
        SUCCESS(1);

        /**
         * Numeric code written as "result": -1 for failure, 0 for loading, 1 for success.
         */
        public int state;

        DownloadState(int state) {
            this.state = state;
        }
    }

}

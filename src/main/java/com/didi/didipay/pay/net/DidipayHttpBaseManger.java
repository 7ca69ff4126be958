/*
 * Base for network managers that turns RPC callbacks carrying a JSONObject into typed listener
 * calls and reports failures to Raven error tracking. Subclasses supply their service setup
 * through createFactory and attach a callback from one of the two getRpcCallback overloads to
 * their calls. The typed overload parses the body with Gson into the given response class and
 * routes it to onSuccess, onFail or onError. The VerifyPwdCallback overload instead reads errno,
 * errmsg and data by hand into a DidipayVerifyBaseResponse. Transport failures go through
 * trackException, and mContext must be set by then because the typed failure path reads its error
 * text from resources.
 */
package com.didi.didipay.pay.net;

import android.content.Context;

import com.didi.didipay.R;
import com.didi.didipay.pay.net.listener.DidipayResponseListener;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidipaySMUtils;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.raven.RavenSdk;
import com.didi.raven.model.RavenRequestTrack;
import com.google.gson.Gson;

import sdk.foundation.net.rpc.Call;
import sdk.foundation.net.rpc.RequestBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * HttpManager基类
 */
public abstract class DidipayHttpBaseManger {

    /**
     * Read in handleRpcFailure for the network error string, so it must be non-null before a typed
     * transport failure arrives with a listener and a response.
     */
    public Context mContext;
    public RequestBuilder mFactory;
    /**
     * Shared instance used by both tracking methods; handleRpcResponse builds its own Gson
     * instead.
     */
    public static final Gson GSON = new Gson();

    /**
     * 子类去创建自己的自定义服务
     *
     * @param <T> 自定义服务，继承自Call
     */
    public abstract <T extends Call> void createFactory();

    /**
     * 获取Rpc请求回调
     *
     * @param networkTag 网络请求地址
     * @param params     网络请求的参数
     * @param listener   响应监听
     * @param response   响应数据模型
     * @param <T>        响应数据模型类型
     * @return 回调
     */
    public <T extends DidipayBaseResponse> Call.Callback<JSONObject> getRpcCallback(final String networkTag, final Map<String, Object> params, final DidipayResponseListener<T> listener, final Class<T> response) {
        Call.Callback<JSONObject> callback = new Call.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                handleRpcResponse(networkTag, params, object, listener, response);
            }

            @Override
            public void onFailure(IOException e) {
                T t;
                // These two response types get a direct placeholder on transport failure. Any other
                // type is built through its no-arg constructor; if that fails t stays null, so
                // handleRpcFailure tracks the exception but never notifies the listener.
                if (response.getName().equals(DidipayPayInfoResponse.class.getName())) {
                    t = (T) new DidipayPayInfoResponse();
                } else if (response.getName().equals(DidipayResultInfoResponse.class.getName())) {
                    t = (T) new DidipayResultInfoResponse();
                } else {
                    try {
                        t = response.newInstance();
                    } catch (Exception ex) {
                        t = null;
                    }
                }
                handleRpcFailure(networkTag, params, listener, e, t);
            }
        };

        return callback;
    }

    /**
     * 根据RPC响应内容解析并回调
     */
    private <T extends DidipayBaseResponse> void handleRpcResponse(String networkTag, Map<String, Object> params, JSONObject response, DidipayResponseListener<T> listener, Class<T> responseClass) {
        // response.toString() is at least "{}", so fromJson returns an object here; parsing
        // happens even when no listener is set.
        T rpcResponse = new Gson().fromJson(response.toString(), responseClass);
        if(listener != null) {
            // isSuccess picks the branch; only the fail branch records a request error, and it
            // does so after the listener has already run.
            if (rpcResponse.isSuccess()) {
                listener.onSuccess(rpcResponse);
            } else {
                listener.onFail(rpcResponse);
                RavenUtils.trackRequestError(networkTag, params, rpcResponse.error_code, rpcResponse);
            }
        }
    }

    /**
     * 根据RPC失败原因进行回调
     */
    private <T extends DidipayBaseResponse> void handleRpcFailure(String networkTag, Map<String, Object> params, DidipayResponseListener<T> listener, Exception e, T response) {
        // The exception is tracked whether or not there is a listener or a placeholder response.
        trackException(networkTag, params, e);
        if(listener != null && response != null) {
            // error_code -1 with the localized network message marks a transport failure,
            // delivered through onError rather than the onFail used for server-side failures.
            response.error_code = -1;
            response.error_msg = mContext.getResources().getString(R.string.didipay_net_error);
            listener.onError(response);
        }
    }

    /**
     * 创建Rpc请求回调
     *
     * @param networkTag 网络请求地址
     * @param params     网络请求的参数
     * @param listener   响应监听
     * @param track      数据追踪
     * @return Rpc回调
     */
    public Call.Callback<JSONObject> getRpcCallback(final String networkTag, final Map<String, Object> params, final VerifyPwdCallback listener, final RavenRequestTrack track) {
        // Unlike the typed overload, this one also records every parsed reply against track
        // through RavenUtils.trackRequest, whether it succeeded or not.
        Call.Callback<JSONObject> callback = new Call.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // With no listener nothing is parsed or tracked, and on failure even the exception
                // goes untracked.
                if (listener != null) {
                    DidipayVerifyBaseResponse response = new DidipayVerifyBaseResponse();
                    // optInt, optString and optJSONObject return defaults instead of throwing when
                    // a key is missing or of another type, so any JSON body still reaches
                    // isSuccess.
                    response.errno = object.optInt("errno");
                    response.errmsg = object.optString("errmsg");
                    response.data = object.optJSONObject("data");
                    RavenUtils.trackRequest(track, response);
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailure(response.errno, response.errmsg);
                        RavenUtils.trackRequestError(networkTag, params, response.errno, response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    trackException(networkTag, params, e);
                    // Transport failures report errno -1 with a fixed text, the same -1 the typed
                    // overload puts in error_code.
                    listener.onFailure(-1, "网络请求失败");
                }
            }
        };

        return callback;
    }

    /**
     * 接口请求回调
     */
    public interface VerifyPwdCallback {
        /**
         * 请求失败
         *
         * @param errno  错误码
         * @param errmsg 错误信息
         */
        void onFailure(int errno, String errmsg);

        /**
         * 请求成功
         */
        void onSuccess(DidipayVerifyBaseResponse response);
    }

    /**
     * Wraps another listener so that successful responses are also recorded against track; onFail
     * and onError only forward. Either field may be null and is then skipped.
     */
    public static class DidipayResponseListenerWithTrack<T extends DidipayBaseResponse> implements DidipayResponseListener<T> {

        public DidipayResponseListener<T> listener;
        public RavenRequestTrack track;

        public DidipayResponseListenerWithTrack(RavenRequestTrack track, DidipayResponseListener<T> listener) {
            this.track = track;
            this.listener = listener;
        }

        @Override
        public void onSuccess(T response) {
            if (track != null) {
                RavenUtils.trackRequest(track, response);
            }
            if (listener != null) {
                listener.onSuccess(response);
            }
        }

        @Override
        public void onFail(T response) {
            if (listener != null) {
                listener.onFail(response);
            }
        }


        @Override
        public void onError(T response) {
            if (listener != null) {
                listener.onError(response);
            }
        }
    }

    /**
     * 埋点网络请求中间异常情况
     */
    public void trackException(String url, Map<String, Object> params, Exception e) {
        // Builds the error payload: the URL, the request parameters nested under "req" inside
        // r_params, and the type networkError, sent to RavenSdk together with the exception.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> reqParamsMap = new HashMap<>();
        // requestBody进行sm4加密
        String reqParams = GSON.toJson(params);
        reqParamsMap.put("req", DidipaySMUtils.encryptSm4(reqParams));
        map.put("r_url", url);
        map.put("r_params", reqParamsMap);
        map.put("r_type", "networkError");
        RavenSdk.getInstance().trackError("1193", url, e, map);
    }

    /**
     * 埋点统计RPC服务初始化错误
     */
    public void trackInitServiceError(String methodName, Object params, String token, String serviceClass) {
        // Unlike trackException, params are logged as JSON without encryption, next to the method
        // name and token, and the service class takes the place of the URL.
        Map<String, Object> map = new HashMap<>();
        map.put("r_params", GSON.toJson(params));
        map.put("r_method_name", methodName);
        map.put("r_token", token);
        map.put("r_type", "rpcServiceInitError");
        RavenSdk.getInstance().trackError("1193", serviceClass, map);
    }
}

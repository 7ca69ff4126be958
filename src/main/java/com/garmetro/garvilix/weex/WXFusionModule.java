/*
 * Weex module that passes page script calls to native modules through a FusionJsBridgeInvoker. The
 * invoker is created lazily on the first loadJSModules or invokeNative call. invokeNative wraps
 * each call in a JsRequest whose arguments are the parsed JSON object and a callback adapter, so
 * native results flow back to the page's JSCallback. getFusionModule lets the host activity reach
 * the module instances the invoker exports, and returns null before the invoker exists.
 */
package com.garmetro.garvilix.weex;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.weex.share.FusionContextImpl;
import app.weex.share.FusionJsBridgeInvoker;
import app.weex.share.WeexJsCallbackAdapter;
import shared.platform.fusion.bridge.JsRequest;
import app.sdk.fusion.util.HostUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WXFusionModule extends WXModule {

    public static final String TAG = "WXFusionModule";
    public FusionJsBridgeInvoker mWebViewJavascriptBridge;
    public HashMap<Class, Object> cachedModuleInstance = new HashMap<>();

    /**
     * Packs the arguments into a JSONArray in order; null or no arguments give an empty array.
     */
    private JSONArray generateParams(Object... params) {
        JSONArray jsonArray = new JSONArray();
        if (params != null && params.length > 0) {
            for (Object param : params) {
                jsonArray.put(param);
            }
        }
        return jsonArray;
    }

    private void initialize() {
        mWebViewJavascriptBridge = new FusionJsBridgeInvoker(new FusionContextImpl(this));
    }

    /**
     * Returns null until loadJSModules or invokeNative has run, because the bridge is not created
     * before then.
     */
    public Object getFusionModule(Class moduleType) {
        if (null != mWebViewJavascriptBridge) {
            return mWebViewJavascriptBridge.getFusionWebView().getExportModuleInstance(moduleType);
        }
        return null;
    }

    @JSMethod
    public void loadJSModules(final JSCallback callback) {
        if (mWebViewJavascriptBridge == null) {
            initialize();
        }
        // The export list is converted to text and reparsed with fastjson, so the callback
        // receives fastjson structures rather than org.json objects.
        callback.invoke(JSON.parse(mWebViewJavascriptBridge.getExportModules().toString()));
    }

    @JSMethod
    public void invokeNative(String module, String method, String jsonobject, JSCallback jsCallback) {
        try {
            // Example: invokeNative("m", "f", "{\"a\":1}", cb) builds a request for module "m" and
            // method "f" with arguments [the object {"a":1}, the adapter wrapping cb].
            JsRequest jsRequest = new JsRequest();
            jsRequest.setId(HostUtils.generateId(11));
            jsRequest.setModule(module);
            jsRequest.setMethod(method);

            WeexJsCallbackAdapter callbackAdapter = new WeexJsCallbackAdapter(this, jsCallback);
            // Invalid JSON in jsonobject throws here, before the bridge is created, and goes to
            // the catch below.
            JSONArray param = generateParams(new JSONObject(jsonobject), callbackAdapter);

            jsRequest.setArguments(param.toString());

            if (mWebViewJavascriptBridge == null) {
                initialize();
            }
            mWebViewJavascriptBridge.invokeNativeMethodForThanos(jsRequest, callbackAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            // The error reply is a map with the single key "error"; String.valueOf turns a null
            // message into the text "null".
            if (jsCallback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("error", String.valueOf(e.getMessage()));
                jsCallback.invoke(error);
            }
        }
    }


    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Empties the per-module cache when the host activity is destroyed.
        cachedModuleInstance.clear();
    }

    @JSMethod
    public void print(String message) {
        Log.e(TAG, "print: " + message);
    }
}

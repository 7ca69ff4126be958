/*
 * Exposes a Weex module whose invokeNative and loadJSModules methods forward to
 * ThanosOptFusionBridge. On first use it lazily builds a HybridContext over the Weex instance's
 * context, together with the bridge that uses it. That context creates each export class through
 * its public (HybridContext) constructor and caches the instance in cachedModuleInstance until the
 * activity is destroyed. Values coming back through JsCallback2 are converted from org.json types
 * to fastjson values before they reach the Weex JSCallback.
 */
package com.didi.thanos.core_sdk.hybrid.opt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.didi.onehybrid.container.FusionWebView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import shared.sdk.hybrid.context.HybridContext;
import fusion.core.container.UpdateUIHandler;
import hybrid.fusion.engine.bridge.InvokeRequest;
import sdk.hybrid.bridge.JsCallback2;
import hybrid.fusion.engine.util.HostUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WXOptFusionModule extends WXModule {


    public static final String TAG = "WXOptFusionModule";
    public static final String WX_INSTANCE_ID = "wx_instance_id";
    public ThanosOptFusionBridge mWebViewJavascriptBridge;

    public HybridContext mContainer;

    /**
     * Holds one export instance per class for this module. It is filled by getExportModuleInstance
     * and emptied in onActivityDestroy.
     */
    public HashMap<Class, Object> cachedModuleInstance = new HashMap<>();

    /**
     * Puts the varargs into a JSONArray in order; null or empty varargs give an empty array. For
     * example, generateParams(obj, cb) yields [obj, cb].
     */
    private JSONArray generateParams(Object... params) {
        JSONArray arr = new JSONArray();
        if (params != null && params.length > 0) {
            for (Object param : params) {
                arr.put(param);
            }
        }
        return arr;
    }


    /**
     * Does nothing when the Weex instance or its context is missing, so mContainer and the bridge
     * stay null. Callers must check the bridge again afterwards. getActivity assumes the Weex
     * context is an Activity.
     */
    private void initialize() {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        mContainer = new HybridContext() {
            @Override
            public Activity getActivity() {
                return (Activity) mWXSDKInstance.getContext();
            }

            @Override
            public FusionWebView getWebView() {
                return null;
            }

            @Override
            public UpdateUIHandler getUpdateUIHandler() {
                // Returns a fresh handler on every call whose updateUI discards its arguments.
                return new UpdateUIHandler() {
                    @Override
                    public void updateUI(String methodName, Object... params) {
                        // do nothing
                    }
                };
            }

            @Override
            public Object getExportModuleInstance(Class clazz) {

                // On a cache miss, builds the instance with the class's public one-argument
                // HybridContext constructor, passing this anonymous context. Reflection failures
                // are printed and yield null. Null is not cached, so the next call tries again.
                Object instance = cachedModuleInstance.get(clazz);
                if (instance == null) {
                    try {
                        Constructor<?> declaredConstructor = clazz.getConstructor(HybridContext.class);
                        instance = declaredConstructor.newInstance(this);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    if (instance != null) {
                        cachedModuleInstance.put(clazz, instance);
                    }
                }
                return instance;
            }
        };
        mWebViewJavascriptBridge = new ThanosOptFusionBridge(mContainer);
    }

    /**
     * Returns null until initialize has succeeded.
     */
    public Object getFusionModule(Class clazz) {
        return mContainer != null ? mContainer.getExportModuleInstance(clazz) : null;
    }

    @JSMethod
    public void print(String code) {
        Log.e(TAG, "print: " + code);
    }

    @JSMethod
    public void invokeNative(String module, String method, String params, final JSCallback callback) {
        try {
            InvokeRequest invokeRequest = new InvokeRequest();
            // The trace id comes from HostUtils.generateId(11). It is what the bridge's error
            // records are keyed by.
            invokeRequest.setTraceId(HostUtils.generateId(11));
            invokeRequest.setModuleName(module);
            invokeRequest.setMethodName(method);

            JsCallback2 jsCallback = new JsCallback2() {
                @Override
                public void onCallBack(Object... result) {
                    // Re-parses each JSONObject or JSONArray item through fastjson from its string
                    // form; other items pass through unchanged. invokeAndKeepAlive keeps the Weex
                    // callback usable, so native code may call back more than once.
                    if (result != null) {
                        Object[] newResult = new Object[result.length];
                        for (int i = 0; i < result.length; i++) {
                            if (result[i] instanceof JSONObject) {
                                newResult[i] = JSON.parse(result[i].toString());
                            } else if (result[i] instanceof JSONArray) {
                                newResult[i] = JSON.parse(result[i].toString());
                            } else {
                                newResult[i] = result[i];
                            }
                        }
                        callback.invokeAndKeepAlive(newResult);
                    } else {
                        callback.invokeAndKeepAlive(null);
                    }
                }
            };
            // The args become a two-element array [paramsObject, callback], with the Weex instance
            // id added under WX_INSTANCE_ID. For example, "{\"a\":1}" becomes
            // [{"a":1,"wx_instance_id":id}, callback]. With empty params no args JSON is set.
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                jsonObject.put(WX_INSTANCE_ID, mWXSDKInstance.getInstanceId());
                invokeRequest.setArgsJson(generateParams(jsonObject, jsCallback).toString());
            }
            // Initialization is deferred to the first call. If it still fails, the call is dropped
            // with no callback.
            if (mWebViewJavascriptBridge == null) {
                initialize();
            }
            if (mWebViewJavascriptBridge != null) {
                mWebViewJavascriptBridge.invokeNativeMethodForThanos(invokeRequest, jsCallback);
            }
        } catch (Exception e) {
            Log.e(TAG, "invokeNative error", e);
        }

    }

    @JSMethod
    public void loadJSModules(final JSCallback callback) {
        try {
            if (mWebViewJavascriptBridge == null) {
                initialize();
            }


            if (mWebViewJavascriptBridge != null) {
                // The module list is re-parsed by fastjson for Weex. invoke, unlike
                // invokeAndKeepAlive, treats this callback as single-use.
                callback.invoke(JSON.parse(mWebViewJavascriptBridge.getExportModules().toString()));
            }
        } catch (Exception e) {
            Log.e(TAG, "loadJSModules error", e);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Drops the cached export instances, so the next getExportModuleInstance call constructs
        // new ones.
        cachedModuleInstance.clear();
    }
}

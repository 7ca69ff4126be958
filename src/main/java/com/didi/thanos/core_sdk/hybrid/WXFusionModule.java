/*
 * Exposes the hybrid bridge to a Weex page as a module. The first invokeNative or loadJSModules
 * call creates the bridge lazily, from a HybridContext built around the Weex instance's context.
 * invokeNative packs the call into a BridgeRequest, wraps the page callback so JSON results are
 * converted for the script side, and dispatches the request through the bridge. loadJSModules
 * returns the bridge's exported module list. Module instances are created by reflection and cached
 * per class until the activity is destroyed.
 */
package com.didi.thanos.core_sdk.hybrid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.didi.onehybrid.container.FusionWebView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import shared.sdk.hybrid.context.HybridContext;
import fusion.core.container.UpdateUIHandler;
import vendor.common.hybrid.bridge.BridgeRequest;
import sdk.hybrid.bridge.JsCallback2;
import vendor.common.hybrid.util.HostUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WXFusionModule extends WXModule {

    public static final String TAG = "WXFusionModule";

    public static final String WX_INSTANCE_ID = "wx_instance_id";

    public ThanosFusionBridge mWebViewJavascriptBridge;

    /**
     * Holds at most one instance per module class; getExportModuleInstance fills it,
     * onActivityDestroy empties it, and it is accessed without synchronisation.
     */
    public HashMap<Class, Object> cachedModuleInstance = new HashMap();

    /**
     * Returns an empty array for null or zero arguments; otherwise the values are appended in
     * order.
     */
    private JSONArray generateParams(Object... value) {
        JSONArray result = new JSONArray();
        if (value != null && value.length > 0) {
            for (Object o : value) {
                result.put(o);
            }
        }
        return result;
    }

    /**
     * Without a Weex instance or context this leaves the bridge null, so callers skip their work
     * and try again on the next call.
     */
    private void initialize() {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        mWebViewJavascriptBridge = new ThanosFusionBridge(new HybridContext() {
            @Override
            public Activity getActivity() {
                // Requires the instance's context to be an Activity, or this cast throws.
                return (Activity) (mWXSDKInstance.getContext());
            }

            @Override
            public FusionWebView getWebView() {
                // Each call builds a new FusionWebView; the bridge keeps whichever one its
                // constructor receives.
                Context context = mWXSDKInstance.getContext();
                FusionWebView webView = new FusionWebView(context);
                return webView;
            }

            @Override
            public Object getExportModuleInstance(Class targetClass) {
                Object instance = cachedModuleInstance.get(targetClass);
                if (instance == null) {
                    Constructor constructor;
                    try {
                        constructor = targetClass.getConstructor(HybridContext.class);
                        // A module needs a public constructor taking HybridContext, and this
                        // anonymous context is passed in. On any reflective failure the trace is
                        // printed, null is returned and nothing is cached, so the next lookup
                        // tries again.
                        instance = constructor.newInstance(this);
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
                        cachedModuleInstance.put(targetClass, instance);
                    }
                }
                return instance;
            }

            @Override
            public UpdateUIHandler getUpdateUIHandler() {
                return new UpdateUIHandler() {
                    @Override
                    public void updateUI(final String targetURL, final Object... args) {
                    }
                };
            }
        });

    }

    /**
     * Returns null until the bridge exists; the lookup goes through the bridge's web view, not
     * straight to cachedModuleInstance.
     */
    public Object getFusionModule(Class targetClass) {
        if (mWebViewJavascriptBridge != null) {
            return mWebViewJavascriptBridge.getFusionWebView().getExportModuleInstance(targetClass);
        }
        return null;
    }


    @JSMethod
    public void invokeNative(String callType, String methodName, String params,
                             final JSCallback callback) {
        try {
            BridgeRequest request = new BridgeRequest();
            request.setId(HostUtils.generateId(11));
            request.setCallType(callType);
            request.setMethodName(methodName);

            final JsCallback2 jsResponseCallback = new JsCallback2() {

                @Override
                public void onCallBack(Object... objects) {
                    // JSONObject and JSONArray results are turned into strings and parsed again as
                    // fastjson values, so the page receives plain parsed structures; other values
                    // pass through as they are.
                    if (objects != null) {
                        Object[] results = new Object[objects.length];
                        for (int i = 0; i < objects.length; ++i) {
                            if (objects[i] instanceof JSONObject) {
                                results[i] = JSON.parse(objects[i].toString());
                            } else if (objects[i] instanceof JSONArray) {
                                results[i] = JSON.parse(objects[i].toString());
                            } else {
                                results[i] = objects[i];
                            }
                        }

                        // invokeAndKeepAlive keeps the page callback usable after this call, so
                        // native code can report more than once.
                        callback.invokeAndKeepAlive(results);
                    } else {
                        callback.invokeAndKeepAlive(null);
                    }
                }
            };
            // Empty params leave the request without args. Otherwise the params object is tagged
            // with the Weex instance id and sent as a two-element array of params and callback.
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                jsonObject.put(WX_INSTANCE_ID, mWXSDKInstance.getInstanceId());
                JSONArray args = generateParams(jsonObject, jsResponseCallback);
                request.setArgs(args.toString());
            }
            // Initialisation is retried on every call until it succeeds.
            if (mWebViewJavascriptBridge == null) {
                initialize();
            }
            if (mWebViewJavascriptBridge != null) {
                mWebViewJavascriptBridge.invokeNativeMethodForThanos(request, jsResponseCallback);
            }
        } catch (Exception e) {
            // Any failure, such as params that are not valid JSON, is only logged, and the page
            // callback is not called.
            Log.e(TAG, "invokeNative error", e);
        }
    }

    @JSMethod
    public void loadJSModules(JSCallback callback) {
        try {
            long startTime = System.currentTimeMillis();

            if (mWebViewJavascriptBridge == null) {
                initialize();
            }
            if (mWebViewJavascriptBridge != null) {
                // The exported module list is parsed again from its string form and delivered once
                // through invoke, not kept alive.
                callback.invoke(JSON.parse(mWebViewJavascriptBridge.getExportModules().toString()));
            }
        } catch (Exception e) {
            Log.e(TAG, "loadJSModules error", e);
        }
    }

    @JSMethod
    public void print(String message) {
        Log.e(TAG, "print: " + message);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Once the cache is cleared, later lookups build new module objects.
        cachedModuleInstance.clear();
    }
}

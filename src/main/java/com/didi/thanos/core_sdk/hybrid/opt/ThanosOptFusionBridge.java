/*
 * Dispatches a JS invoke request to an exported native method. invokeNativeMethodForThanos records
 * the request and looks the module up by name in the static ModuleRegistry.namespaceMap. It then
 * resolves the method and passes both to executeTargetMethod, which patches callback arguments and
 * calls the method by reflection. An unknown module or method is reported through
 * handleInvokeException with a code string rather than thrown. getExportModules lists the same
 * registry for the JS side, and mFusionRuntimeInfo records each invoke and each reported error.
 */
package com.didi.thanos.core_sdk.hybrid.opt;

import android.util.Log;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.thanos.core_sdk.hybrid.ThanosFusionCallbackToJS;
import com.didichuxing.omega.sdk.Omega;

import shared.sdk.hybrid.context.HybridContext;
import hybrid.fusion.engine.bridge.EmptyCallback;
import hybrid.fusion.engine.bridge.InvokeRequest;
import sdk.hybrid.bridge.JsCallback2;
import hybrid.fusion.engine.bridge.ModuleInfo;
import hybrid.fusion.engine.bridge.ModuleRegistry;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThanosOptFusionBridge {


    public HybridContext mContainer;

    public FusionRuntimeInfo mFusionRuntimeInfo;

    public ThanosOptFusionBridge(HybridContext container) {
        this.mContainer = container;
        mFusionRuntimeInfo = new FusionRuntimeInfo();
    }

    /**
     * Returns the target's return value, or null when the reflective call throws; the exception is
     * logged, not rethrown. getArgs() is treated as an Object[] throughout.
     */
    private Object executeTargetMethod(Class clazz, Method method, InvokeRequest invokeRequest, JsCallback2 jsCallback) {
        // start execute target Method
        Object params = invokeRequest.getArgs();

        Class[] clazzes = method.getParameterTypes();
        int length = clazzes.length;
        for (int index = 0; index < length; ++index) {
            Class parameterType = clazzes[index];

            // A trailing callback the JS side left out is filled in. For example, for a method
            // (JSONObject, JsCallback2) called with one arg, a two-slot array is built: slot 0 is
            // copied and slot 1 gets an EmptyCallback. If args are short by more than one, the
            // slots in between stay null.
            if (parameterType.isInterface() && parameterType == JsCallback2.class) {
                // 最后一个参数是callback，但是没有传递callback参数，那么直接传一个空的callback回去
                if ((index == length - 1) && ((Object[]) params).length < length) {
                    Object[] tempParams = new Object[length];
                    System.arraycopy(params, 0, tempParams, 0, ((Object[]) params).length);
                    tempParams[index] = new EmptyCallback();
                    params = tempParams;
                } else {
                    // A null callback slot becomes an EmptyCallback, so the target is not handed
                    // null. Any non-null value in that slot is replaced by a wrapper around
                    // jsCallback, so the JS value there only marks that a callback is wanted.
                    if (((Object[]) params)[index] == null) {
                        ((Object[]) params)[index] = new EmptyCallback();
                    } else {
                        ((Object[]) params)[index] = new ThanosFusionCallbackToJS(jsCallback);
                    }
                }
            }
        }

        Object result = null;
        // Static methods get the class as the receiver. Instance methods get the container's
        // per-class instance.
        boolean isStatic = Modifier.isStatic(method.getModifiers());
        try {
            // 区分静态方法和普通方法
            if (isStatic) {
                result = method.invoke(clazz, (Object[]) params);
            } else {
                result = method.invoke(mContainer.getExportModuleInstance(clazz), (Object[]) params);
            }
            // end execute target Method
        } catch (Exception e) {
            Log.e("ThanosFusionBridge", "executeTargetMethod error", e);
            result = null;
        }
        return result;
    }

    /**
     * The code is "400" for an unknown method and "403" for an unknown module. It is sent to Omega
     * tracking and recorded against the request's trace id.
     */
    private void handleInvokeException(InvokeRequest invokeRequest, String errorMsg) {
        Omega.trackEvent("tone_p_x_fusion_jsbridge", errorMsg);
        mFusionRuntimeInfo.recordInvokeError(invokeRequest.getTraceId(), errorMsg);
    }

    /**
     * @brief 获取 native 侧提供的模块信息, 供 js 侧使用
     */
    public JSONArray getExportModules() {
        // Produces entries shaped like {"module": name, "methods": ...}. If a put fails, the
        // partial object is still appended.
        Collection<ModuleInfo> modules = ModuleRegistry.namespaceMap.values();
        JSONArray jsonArray = new JSONArray();
        for (ModuleInfo module : modules) {
            JSONObject m = new JSONObject();
            try {
                m.put("module", module.getModuleName());
                m.put("methods", module.getMethods());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(m);
        }
        return jsonArray;
    }

    public FusionRuntimeInfo getFusionRuntimeInfo() {
        return mFusionRuntimeInfo;
    }


    /**
     * A null result means the module was missing, the method was missing, the call failed, or the
     * method returned null. Callers cannot tell these apart.
     */
    public Object invokeNativeMethodForThanos(InvokeRequest invokeRequest, JsCallback2 jsCallback) {

        mFusionRuntimeInfo.recordInvoke(invokeRequest);
        // 获取模块信息
        ModuleInfo moduleInfo = ModuleRegistry.namespaceMap.get(invokeRequest.getModuleName());

        Object result = null;
        if (moduleInfo != null) {
            Class aClass = moduleInfo.getExportClass();
            Method targetMethod =
                    moduleInfo.getTargetMethod(invokeRequest.getMethodName());
            if (targetMethod != null) {
                result = executeTargetMethod(aClass, targetMethod, invokeRequest, jsCallback);

            } else {
                // illegal method
                handleInvokeException(invokeRequest, "400");
            }
        } else {
            // illegal module
            handleInvokeException(invokeRequest, "403");
        }


        return result;
    }

}

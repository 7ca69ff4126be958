/*
 * Dispatches bridge requests from the script side to native module methods.
 * invokeNativeMethodForThanos records the request, then looks up its namespace in the inherited
 * namespace map and its method by name; if either is missing it reports an error code.
 * executeTargetMethod rewrites each JsCallback2 parameter into a callback object chosen by call
 * type. It then invokes the method by reflection, on the class or on the instance the web view
 * supplies. Caught reflection failures are rethrown as BridgeCallException carrying the request
 * and the page URL.
 */
package com.didi.thanos.core_sdk.hybrid;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.onehybrid.exception.BridgeCallException;
import com.didichuxing.omega.sdk.Omega;

import shared.sdk.hybrid.context.HybridContext;
import vendor.common.hybrid.bridge.AncientCallback;
import vendor.common.hybrid.bridge.BaseBridge;
import vendor.common.hybrid.bridge.BridgeRequest;
import vendor.common.hybrid.bridge.EmptyCallback;
import sdk.hybrid.bridge.JsCallback2;
import vendor.common.hybrid.bridge.Namespace;
import vendor.common.hybrid.bridge.PreviousCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * WebViewJavascriptBridge实现类
 */
public class ThanosFusionBridge extends BaseBridge {

    /**
     * Taken from the context once, in the constructor; it supplies instances for non-static
     * methods and the URL for error details.
     */
    public FusionWebView mFusionWebView;

    public FusionRuntimeInfo mFusionRuntimeInfo;

    public ThanosFusionBridge(HybridContext context) {
        super(context);
        mFusionWebView = context.getWebView();
        mFusionRuntimeInfo = mFusionWebView.getFusionRuntimeInfo();
    }

    /**
     * Returns the method's own return value; each caught reflection failure below rethrows, so the
     * method never falls through to return after one.
     */
    private Object executeTargetMethod(Class targetClass, Method targetMethod, BridgeRequest bridgeRequest, JsCallback2 jsCallback) {

        Object result = null;
        Object[] args = bridgeRequest.getArgs();
        String callType = bridgeRequest.getCallType();

        Class<?>[] parameterClasses = targetMethod.getParameterTypes();
        int parameterClassCount = parameterClasses.length;
        for (int i = 0; i < parameterClassCount; i++) {
            Class<?> aClass = parameterClasses[i];

            // Only parameters declared exactly as JsCallback2 are rewritten; all other arguments
            // pass through as received.
            if (!aClass.isInterface() || aClass != JsCallback2.class) {
                continue;
            }

            //兼容规范废弃的最后一个参数（JsCallback），为空时自动传递一个空实现
            if (i == parameterClassCount - 1 && args.length < parameterClassCount) {
                Object[] temp = new Object[parameterClassCount];
                System.arraycopy(args, 0, temp, 0, args.length);
                temp[i] = new EmptyCallback();
                args = temp;
                continue;
            }

            //参数为空时，回调实际为空实现
            if (args[i] == null) {
                args[i] = new EmptyCallback();
                continue;
            }

            //过期处理
            if ("ancient".equals(callType)) {
                // For this call type the argument must be an Integer id, or the cast throws.
                Integer id = (Integer) args[i];
                args[i] = new AncientCallback(this, id, bridgeRequest.getCallbackId());
                continue;
            }

            //过期处理
            if ("previous".equals(callType)) {
                String namespace = bridgeRequest.getNamespace();
                String id = String.valueOf(args[i]);
                args[i] = new PreviousCallback(this, namespace, id, bridgeRequest.getCallbackId());
                continue;
            }

            // In the default case the received value is discarded and replaced with a wrapper
            // around the caller's jsCallback.
            args[i] = new ThanosFusionCallbackToJS(jsCallback);
        }

        boolean isStaticMethod = Modifier.isStatic(targetMethod.getModifiers());
        try {
            if (isStaticMethod) {
                // Reflection ignores the receiver for a static method, so the class passed here
                // only fills that slot.
                result = targetMethod.invoke(targetClass, args);
            } else {
                Object instance = mFusionWebView.getExportModuleInstance(targetClass);
                result = targetMethod.invoke(instance, args);
            }
        } catch (IllegalAccessException e) {
            throwInvokeException(e, bridgeRequest);
        } catch (InvocationTargetException e) {
            throwInvokeException(e, bridgeRequest);
        } catch (IllegalArgumentException e) {
            // A mismatch between arguments and parameters is the one case also recorded as error
            // 401 before the rethrow.
            handleInvokeException(bridgeRequest, "401");
            throwInvokeException(e, bridgeRequest);

        } catch (NullPointerException e) {
            throwInvokeException(e, bridgeRequest);
        }

        return result;
    }

    /**
     * Records the error twice: as an analytics event, and against the request's callback id in the
     * runtime info.
     */
    private void handleInvokeException(BridgeRequest bridgeRequest, String errorCode) {
        Omega.trackEvent("tone_p_x_fusion_jsbridge", errorCode);
        mFusionRuntimeInfo.recordBridgeError(bridgeRequest.getCallbackId(), errorCode);
    }

    /**
     * Always throws, so no caller continues after it; the message holds the request and the
     * current page URL.
     */
    private void throwInvokeException(Exception e, BridgeRequest bridgeRequest) {
        StringBuilder detailInfo = new StringBuilder();
        detailInfo.append("Bridge invoke Detail:\n");
        detailInfo.append(bridgeRequest.toString()).append('\n');
        detailInfo.append("Error occur in :").append(mFusionWebView.getUrl()).append('\n');
        String detail = detailInfo.toString();
        throw new BridgeCallException(detail, e);
    }


    public Object invokeNativeMethodForThanos(BridgeRequest bridgeRequest, JsCallback2 jsCallback) {
        Object result = null;
        mFusionRuntimeInfo.recordBridgeRequest(bridgeRequest);

        String namespace = bridgeRequest.getNamespace();
        // An unknown namespace gives 403 and an unknown method 400; in both cases nothing is
        // invoked and null is returned.
        Namespace namespaceObj = namespaceMap.get(namespace);
        if (namespaceObj != null) {
            Class targetClass = namespaceObj.getTargetClass();
            Method targetMethod = namespaceObj.findMethod(bridgeRequest.getMethodName());
            if (targetMethod != null) {
                result = executeTargetMethod(targetClass, targetMethod, bridgeRequest, jsCallback);
            } else {
                handleInvokeException(bridgeRequest, "400");
            }
        } else {
            handleInvokeException(bridgeRequest, "403");
        }
        return result;
    }

    public FusionWebView getFusionWebView() {
        return mFusionWebView;
    }

}

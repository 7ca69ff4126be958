/*
 * Runs a JS bridge call against a registered native method through reflection.
 * invokeNativeMethodForThanos looks up the module registry and the method, and executeTargetMethod
 * turns callback arguments into callback objects and invokes the method. Failures are counted as
 * tracking events and rethrown with the call and the page URL. The web view obtained in the
 * constructor supplies both the URL for errors and the instances for non-static methods.
 */
package app.weex.share;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.exception.BridgeCallException;
import com.didichuxing.omega.sdk.Omega;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.hybrid.cache.BridgeRegistry;
import app.hybrid.cache.JsBridgeInvoker;
import fusion.core.bridge.AncientJsCallback;
import fusion.core.bridge.BridgeCall;
import fusion.core.bridge.EmptyJsCallback;
import sdk.hybrid.bridge.JsCallback2;
import fusion.core.bridge.PreviousJsCallback;
import shared.sdk.hybrid.context.HybridContext;

public class FusionJsBridgeInvoker extends JsBridgeInvoker {

    public FusionWebView mFusionWebView;

    public FusionJsBridgeInvoker(HybridContext fusionBridgeModule) {
        super(fusionBridgeModule);
        // The context's getWebView may build a new view; this invoker keeps that one view and
        // binds the context to it.
        mFusionWebView = fusionBridgeModule.getWebView();
        mFusionWebView.setHybridContext(fusionBridgeModule);
    }

    private Object executeTargetMethod(Class targetCls, Method targetMethod, BridgeCall call, JsCallback2 callback) {
        Object[] argsValues = call.getArgs();
        // The callback mode decides below how a callback argument becomes a callback object.
        String method = call.getCallbackMode();

        Class<?> parameterTypes[] = targetMethod.getParameterTypes();

        int argsLen = parameterTypes.length;

        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> parameterType = parameterTypes[i];
            if (parameterType.isInterface() && parameterType == JsCallback2.class) {

                // A trailing callback parameter with missing arguments gets an empty callback
                // appended, and any other missing arguments stay null. For example,
                // (String, JsCallback2) called with ["a"] becomes ["a", EmptyJsCallback].
                if ((i == argsLen - 1) && (argsValues.length < argsLen)) {
                    Object[] newArgs = new Object[argsLen];
                    System.arraycopy(argsValues, 0, newArgs, 0, argsValues.length);
                    newArgs[i] = new EmptyJsCallback();
                    argsValues = newArgs;
                } else if (argsValues[i] == null) {
                    argsValues[i] = new EmptyJsCallback();
                } else {

                    // In ancient mode the argument is an Integer callback id, and any other type
                    // throws ClassCastException; in previous mode its string form names the JS
                    // method to call back; in any other mode the caller's listener is wrapped.
                    if ("ancient".equals(method)) {
                        final Object arg = argsValues[i];
                        argsValues[i] = new AncientJsCallback(this, (Integer) arg, call.getCallbackContext());
                    } else if ("previous".equals(method)) {
                        final String moduleName = call.getCallbackName();
                        final String methodName = String.valueOf(argsValues[i]);
                        argsValues[i] = new PreviousJsCallback(this, moduleName, methodName, call.getCallbackContext());
                    } else {
                        argsValues[i] = new NestedCallbackWrapper(this, callback);
                    }
                }
            }
        }

        try{
            // Reflection ignores the receiver for a static method; an instance method runs on the
            // instance the web view supplies for the class.
            if (Modifier.isStatic(targetMethod.getModifiers())) {
                return targetMethod.invoke(targetCls, argsValues);
            } else {
                Object targetInstance = mFusionWebView.getExportModuleInstance(targetCls);
                return targetMethod.invoke(targetInstance, argsValues);
            }
        } catch (IllegalAccessException e) {
            // throwInvokeException always throws, so a failed invocation never returns null from
            // here; only an argument mismatch is also tracked, with status 401.
            throwInvokeException(e, call);
        } catch (InvocationTargetException e) {
            throwInvokeException(e, call);
        } catch (IllegalArgumentException e) {
            handleInvokeException(call, "401");
            throwInvokeException(e, call);
        } catch (NullPointerException e) {
            throwInvokeException(e, call);
        }
        return null;
    }

    private void handleInvokeException(BridgeCall call, String statusCode) {
        Omega.trackEvent("tone_p_x_fusion_jsbridge", statusCode);
    }


    private void throwInvokeException(Exception e, BridgeCall call) {
        // Wraps the cause in a BridgeCallException whose message holds the call's string form and
        // the current page URL.
        String api = call.toString();
        String url = mFusionWebView.getUrl();
        throw new BridgeCallException("Bridge invoke Detail:\n"
                + api
                + "\nError occur in :"
                + url
                + "\n", e);
    }

    public FusionWebView getFusionWebView() {
        return mFusionWebView;
    }

    public Object invokeNativeMethodForThanos(BridgeCall jsCall, JsCallback2 listener) {

        // Runs before the modules map is read.
        initModules();

        Object result = null;
        // An unknown module is tracked as 403 and an unknown method as 400; both return null
        // without invoking anything.
        BridgeRegistry clsMethod = modules.get(jsCall.getModuleName());
        if (clsMethod != null) {
            Class targetCls = clsMethod.findOwnerClass(jsCall.getMethodName());
            Method targetMethod = clsMethod.findMethod(jsCall.getMethodName());
            if (targetMethod != null) result = executeTargetMethod(targetCls, targetMethod, jsCall, listener);
            else handleInvokeException(jsCall, "400");
        } else {

            handleInvokeException(jsCall, "403");
        }
        return result;
    }
}

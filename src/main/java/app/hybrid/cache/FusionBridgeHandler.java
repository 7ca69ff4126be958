package app.hybrid.cache;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.fusion.bridge.BridgeHandler;
import app.sdk.hybrid.bridge.NamespaceEntry;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import sdk.hybrid.bridge.JsCallback2;
import shared.sdk.hybrid.context.HybridContext;

/**
 * The page's bridge: a page calls a module method by loading
 * {@code fusion://invokeNative?origin=PAGE&module=NAMESPACE&method=NAME&args={...}&callbackId=N}.
 * The method registered under that namespace (ModuleManager; a namespace shared by several modules
 * is registered as "NAMESPACE$$CLASS") and bridge name (@BridgeMethod) runs
 * on the page's module instance with the arguments; each answer goes back to the page as
 * {@code Fusion.callback(N, [results...])}. An unknown module or method answers
 * {@code [{"errno":404,"errmsg":...}]}. A page releases a callback it no longer wants answered with
 * {@code fusion://callbackNative?callbackId=N}.
 */
public class FusionBridgeHandler implements BridgeHandler {

    public static final int ERRNO_NOT_FOUND = 404;
    public static final int ERRNO_FAILED = 500;

    public final HybridContext webContainer;
    public final Set<String> releasedCallbacks = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FusionBridgeHandler(HybridContext webContainer) {
        this.webContainer = webContainer;
    }

    @Override
    public void handleInvokeFromJs(String url) {
        Uri uri = Uri.parse(url);
        String module = uri.getQueryParameter("module");
        String method = uri.getQueryParameter("method");
        String callbackId = uri.getQueryParameter("callbackId");
        JsCallback2 callback = new PageCallback(callbackId);
        JSONObject args;
        try {
            String raw = uri.getQueryParameter("args");
            args = TextUtils.isEmpty(raw) ? new JSONObject() : new JSONObject(raw);
        } catch (JSONException e) {
            callback.onCallBack(error(ERRNO_FAILED, "bad args: " + e.getMessage()));
            return;
        }
        NamespaceEntry entry = null;
        Method target = null;
        if (module != null && method != null) {
            for (Map.Entry<String, NamespaceEntry> registered : NamespaceRegistry.namespaceMap.entrySet()) {
                String key = registered.getKey();
                if (key.equals(module) || key.startsWith(module + "$$")) {
                    target = registered.getValue().findMethod(method);
                    if (target != null) {
                        entry = registered.getValue();
                        break;
                    }
                }
            }
        }
        if (target == null) {
            callback.onCallBack(error(ERRNO_NOT_FOUND, "no method " + module + "." + method));
            return;
        }
        Class<?>[] types = target.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (JsCallback2.class.isAssignableFrom(types[i])) {
                values[i] = callback;
            } else if (JSONObject.class.equals(types[i])) {
                values[i] = args;
            }
        }
        try {
            Object instance = Modifier.isStatic(target.getModifiers())
                    ? null : webContainer.getExportModuleInstance(entry.getModuleClass());
            target.invoke(instance, values);
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            callback.onCallBack(error(ERRNO_FAILED, String.valueOf(cause)));
        }
    }

    @Override
    public void handleResponseFromJS(String url) {
        String callbackId = Uri.parse(url).getQueryParameter("callbackId");
        if (!TextUtils.isEmpty(callbackId)) {
            releasedCallbacks.add(callbackId);
        }
    }

    /** A page's error answer: {"errno": errno, "errmsg": message} (the gateway's answers take it too). */
    public static JSONObject error(int errno, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("errno", errno);
            error.put("errmsg", message);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return error;
    }

    /** Answers one call of the page; a method may answer more than once (events). */
    public class PageCallback implements JsCallback2 {

        public final String callbackId;

        public PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onCallBack(Object... results) {
            if (TextUtils.isEmpty(callbackId) || releasedCallbacks.contains(callbackId)) {
                return;
            }
            JSONArray array = new JSONArray();
            if (results != null) {
                for (Object result : results) {
                    array.put(result == null ? JSONObject.NULL : result);
                }
            }
            final String script = "javascript:window.Fusion&&Fusion.callback(" + JSONObject.quote(callbackId)
                    + "," + array + ");";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = webContainer.getWebView();
                    if (webView != null) {
                        webView.loadUrl(script);
                    }
                }
            });
        }
    }
}

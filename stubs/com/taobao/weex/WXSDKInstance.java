/* Stand-in for the Weex engine's page (outside code, not served): loads a page's script from its
 * url (a file, an asset-free path or http on this machine) or takes it as text, and runs it in a
 * JavaScript engine (Rhino) on the main thread; http urls go through the backend setting
 * (app.rpc.core.Backend). The page's view is a plain container (the stand-in
 * renders no elements). In the script, weex.requireModule(name) gives the registered module (its
 * @JSMethod methods, arguments converted, functions as JSCallback whose answer comes back to the
 * script), weex.requireModule('globalEvent').addEventListener(type, fn) hears the page's events,
 * weex.config is the render options and initData the page's data; console.log goes to WXLogUtils.
 * A script error reaches the render listener's onException (not once the page is destroyed) and the
 * app's exception adapter. */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.performance.WXInstanceApm;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXLogUtils;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mInstanceId;
    private Context mContext;
    private IWXRenderListener mRenderListener;
    private final Map<String, Object> mContainerInfo = Collections.synchronizedMap(new HashMap<String, Object>());
    private final Map<String, Serializable> mUserTrack = Collections.synchronizedMap(new HashMap<String, Serializable>());
    private final WXPerformance mPerformance = new WXPerformance();
    private final Map<String, List<Function>> mListeners = new HashMap<>();
    private final Map<String, JSCallback> mCallbacks = new java.util.concurrent.ConcurrentHashMap<>();
    private WXInstanceApm mApm;
    private String mBundleUrl;
    private FrameLayout mRootView;
    private ScriptableObject mScope;
    private volatile boolean mDestroyed;
    public long mRenderStartTime;

    public WXSDKInstance(Context context) {
        this();
        init(context);
    }

    public WXSDKInstance() {
        mInstanceId = String.valueOf(NEXT_ID.getAndIncrement());
        WXSDKManager.getInstance().add(this);
    }

    public void init(Context context) {
        mContext = context;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void addUserTrackParameter(String key, Serializable value) {
        mUserTrack.put(key, value);
    }

    public void setContainerInfo(String key, Object value) {
        mContainerInfo.put(key, value);
    }

    public Map<String, Object> getContainerInfo() {
        return mContainerInfo;
    }

    public WXPerformance getWXPerformance() {
        return mPerformance;
    }

    public WXInstanceApm getApmForInstance() {
        if (mApm == null) {
            mApm = new WXInstanceApm(mInstanceId);
        }
        return mApm;
    }

    // ---- lifecycle: each reaches the page's modules

    public void onActivityCreate() {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityCreate();
    }

    public void onActivityStart() {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityStart();
    }

    public void onActivityResume() {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityResume();
        fireGlobalEventCallback("viewappear", null);
    }

    public void onActivityPause() {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityPause();
        fireGlobalEventCallback("viewdisappear", null);
    }

    public void onActivityStop() {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityStop();
    }

    public void onActivityDestroy() {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityDestroy();
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) m.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule m : WXModuleManager.getModules(mInstanceId)) {
            m.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The script engine is made ready for this page (before its script comes). */
    public void onInstanceReady() {
        scope();
    }

    /** The back key: a page that listens for "androidback" takes it. */
    public boolean onBackPressed() {
        if (!hasListener("androidback")) {
            return false;
        }
        fireGlobalEventCallback("androidback", null);
        return true;
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        if (mApm != null) {
            mApm.onEnd();
        }
        WXModuleManager.destroyInstanceModules(mInstanceId);
        WXSDKManager.getInstance().remove(mInstanceId);
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    // ---- rendering

    /** Readies the engine with a framework's header script before the page's own comes. */
    public void preInit(String pageName, String script, Map<String, Object> options, String jsonInitData,
                        WXRenderStrategy flag) {
        evaluate(script, pageName);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        mRenderStartTime = System.currentTimeMillis();
        mPerformance.renderUnixTimeOrigin = mRenderStartTime;
        if (options != null && options.get("bundleUrl") != null) {
            mBundleUrl = String.valueOf(options.get("bundleUrl"));
        }
        final Map<String, Object> opts = options == null ? new HashMap<String, Object>() : options;
        // The render strategy flag is ignored in this stub, while Weex keeps it as the page's
        // render strategy.
        runOnMain(() -> renderNow(pageName, template, opts, jsonInitData));
    }

    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final WXRenderStrategy flag) {
        mRenderStartTime = System.currentTimeMillis();
        mBundleUrl = url;
        // The download runs on its own thread through HttpURLConnection and never uses the app's
        // IWXHttpAdapter, unlike Weex, which fetches an http bundle through the registered
        // IWXHttpAdapter.
        new Thread(() -> {
            String script;
            try {
                script = load(url);
            } catch (Exception e) {
                runOnMain(() -> fail(WXErrorCode.WX_ERR_JSBUNDLE_DOWNLOAD, url + ": " + e));
                return;
            }
            final Map<String, Object> opts = options == null ? new HashMap<String, Object>() : new HashMap<>(options);
            opts.put("bundleUrl", url);
            runOnMain(() -> renderNow(pageName, script, opts, jsonInitData));
        }, "weex-load-" + mInstanceId).start();
    }

    private void renderNow(String pageName, String script, Map<String, Object> options, String initData) {
        if (mDestroyed) {
            return;
        }
        mRootView = new FrameLayout(mContext);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, mRootView);
        }
        ScriptableObject scope = scope();
        org.mozilla.javascript.Context cx = enter();
        try {
            Scriptable weex = (Scriptable) ScriptableObject.getProperty(scope, "weex");
            ScriptableObject.putProperty(weex, "config", toJs(cx, scope, options));
            ScriptableObject.putProperty(scope, "initData", initData == null ? null
                    : NativeJSON.parse(cx, scope, initData, (c, s, t, a) -> a[1]));
            cx.evaluateString(scope, script, pageName == null ? "page" : pageName, 1, null);
        } catch (RhinoException e) {
            fail(WXErrorCode.WX_ERR_JS_FRAMEWORK, e.getMessage());
            return;
        } finally {
            org.mozilla.javascript.Context.exit();
        }
        getApmForInstance().onStage("wxNewFsRender");
        if (mRenderListener != null) {
            int w = mContext.getResources().getDisplayMetrics().widthPixels;
            int h = mContext.getResources().getDisplayMetrics().heightPixels;
            mRenderListener.onRenderSuccess(this, w, h);
        }
    }

    private void fail(WXErrorCode code, String msg) {
        WXSDKManager.getInstance().reportJSException(
                new WXJSExceptionInfo(mInstanceId, mBundleUrl, code, "render", msg));
        if (mRenderListener != null && !mDestroyed) {
            mRenderListener.onException(this, code.getErrorCode(), msg);
        }
    }

    private static String load(String url) throws Exception {
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // hosts the code names go to this machine when the backend setting is on
            HttpURLConnection c = (HttpURLConnection) new URL(app.rpc.core.Backend.rewrite(url)).openConnection();
            if (c.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + c.getResponseCode());
            }
            in = c.getInputStream();
        } else {
            in = new FileInputStream(new File(url.startsWith("file://") ? url.substring(7) : url));
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---- callbacks a module holds by id

    /** Keeps a page's callback under an id that a module can answer later (WXBridgeManager.callback). */
    public String keepCallback(JSCallback callback) {
        String id = mInstanceId + "-" + NEXT_ID.getAndIncrement();
        mCallbacks.put(id, callback);
        return id;
    }

    public void invokeCallback(String callbackId, Object data) {
        JSCallback callback = callbackId == null ? null : mCallbacks.remove(callbackId);
        if (callback != null) {
            callback.invoke(data);
        }
    }

    // ---- events

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<Function> fns;
        synchronized (mListeners) {
            List<Function> l = mListeners.get(eventName);
            fns = l == null ? null : new ArrayList<>(l);
        }
        if (fns != null) {
            for (Function f : fns) {
                callScript(f, params);
            }
        }
    }

    /** An element's event: the app's fire-event listener hears it, and the page's listeners of
     * that event type. */
    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        WXAttr attrs = new WXAttr();
        if (data != null) {
            attrs.putAll(data);
        }
        WXSDKEngine.onFireEvent(mInstanceId, elementRef, type, attrs);
        // Weex delivers an element's event to that element's own handler in the page; this stub
        // instead calls every function the script added through globalEvent's addEventListener for
        // the same type name.
        fireGlobalEventCallback(type, data);
    }

    private boolean hasListener(String type) {
        synchronized (mListeners) {
            List<Function> l = mListeners.get(type);
            return l != null && !l.isEmpty();
        }
    }

    // ---- the script engine

    private static org.mozilla.javascript.Context enter() {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    private synchronized ScriptableObject scope() {
        if (mScope == null) {
            org.mozilla.javascript.Context cx = enter();
            try {
                mScope = cx.initStandardObjects();
                NativeObject weex = new NativeObject();
                ScriptableObject.putProperty(weex, "requireModule", new BaseFunction() {
                    @Override
                    public Object call(org.mozilla.javascript.Context c, Scriptable s, Scriptable t, Object[] a) {
                        return a.length == 0 ? null : module(String.valueOf(a[0]));
                    }
                });
                ScriptableObject.putProperty(mScope, "weex", weex);
                NativeObject console = new NativeObject();
                ScriptableObject.putProperty(console, "log", new BaseFunction() {
                    @Override
                    public Object call(org.mozilla.javascript.Context c, Scriptable s, Scriptable t, Object[] a) {
                        StringBuilder line = new StringBuilder();
                        for (Object o : a) {
                            line.append(line.length() == 0 ? "" : " ").append(org.mozilla.javascript.Context.toString(o));
                        }
                        WXLogUtils.jsLog(3, line.toString());
                        return null;
                    }
                });
                ScriptableObject.putProperty(mScope, "console", console);
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        }
        return mScope;
    }

    private void evaluate(String script, String name) {
        if (script == null || script.isEmpty()) {
            return;
        }
        ScriptableObject scope = scope();
        org.mozilla.javascript.Context cx = enter();
        try {
            cx.evaluateString(scope, script, name == null ? "page" : name, 1, null);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    private Object module(String name) {
        NativeObject object = new NativeObject();
        if ("globalEvent".equals(name)) {
            ScriptableObject.putProperty(object, "addEventListener", new BaseFunction() {
                @Override
                public Object call(org.mozilla.javascript.Context c, Scriptable s, Scriptable t, Object[] a) {
                    if (a.length > 1 && a[1] instanceof Function) {
                        synchronized (mListeners) {
                            List<Function> l = mListeners.get(String.valueOf(a[0]));
                            if (l == null) {
                                l = new CopyOnWriteArrayList<>();
                                mListeners.put(String.valueOf(a[0]), l);
                            }
                            l.add((Function) a[1]);
                        }
                    }
                    return null;
                }
            });
            ScriptableObject.putProperty(object, "removeEventListener", new BaseFunction() {
                @Override
                public Object call(org.mozilla.javascript.Context c, Scriptable s, Scriptable t, Object[] a) {
                    synchronized (mListeners) {
                        mListeners.remove(a.length == 0 ? "" : String.valueOf(a[0]));
                    }
                    return null;
                }
            });
            return object;
        }
        Class<? extends WXModule> cls = WXModuleManager.getModuleClass(name);
        if (cls == null) {
            return null;
        }
        for (final Method method : cls.getMethods()) {
            final String jsName = WXModuleManager.jsName(method);
            if (jsName == null) {
                continue;
            }
            ScriptableObject.putProperty(object, jsName, new BaseFunction() {
                @Override
                public Object call(org.mozilla.javascript.Context c, Scriptable s, Scriptable t, Object[] a) {
                    Object[] args = new Object[a.length];
                    for (int i = 0; i < a.length; i++) {
                        args[i] = a[i] instanceof Function ? new ScriptCallback((Function) a[i]) : toJava(a[i]);
                    }
                    Object result;
                    try {
                        result = WXModuleManager.callModuleMethod(mInstanceId, name, jsName, args);
                    } catch (RuntimeException e) {
                        throw org.mozilla.javascript.Context.reportRuntimeError(name + "." + jsName + ": " + e);
                    }
                    return toJs(c, s, result);
                }
            });
        }
        return object;
    }

    private void callScript(final Function f, final Object data) {
        runOnMain(() -> {
            if (mDestroyed) {
                return;
            }
            ScriptableObject scope = scope();
            org.mozilla.javascript.Context cx = enter();
            try {
                f.call(cx, scope, scope, new Object[]{toJs(cx, scope, data)});
            } catch (RhinoException e) {
                fail(WXErrorCode.WX_ERR_JS_FRAMEWORK, e.getMessage());
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static Object toJs(org.mozilla.javascript.Context cx, Scriptable scope, Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return org.mozilla.javascript.Context.javaToJS(value, scope);
        }
        return NativeJSON.parse(cx, scope, JSON.toJSONString(value), (c, s, t, a) -> a[1]);
    }

    private static Object toJava(Object value) {
        if (value == null || value instanceof org.mozilla.javascript.Undefined) {
            return null;
        }
        if (value instanceof NativeArray) {
            List<Object> list = new ArrayList<>();
            for (Object o : (NativeArray) value) {
                list.add(toJava(o));
            }
            return list;
        }
        if (value instanceof NativeObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> e : ((NativeObject) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toJava(e.getValue()));
            }
            return map;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
                && Math.abs((Double) value) < Long.MAX_VALUE) {
            double d = (Double) value;
            return d == (int) d ? (Object) (int) d : (Object) (long) d;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }

    /** A script function handed to a module: its answer goes back to the page. */
    private final class ScriptCallback implements JSCallback {
        private final Function function;
        private boolean done;

        ScriptCallback(Function function) {
            this.function = function;
        }

        @Override
        public void invoke(Object data) {
            if (!done) {
                done = true;
                callScript(function, data);
            }
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            callScript(function, data);
        }
    }

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }
}

/* Stand-in for the Weex engine's entry (outside code, not served): keeps the start options and
 * the module and element types registered by name; WXModuleManager makes the modules a page asks
 * for. The stand-in engine runs page scripts in Rhino (WXSDKInstance). */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static volatile InitConfig config;
    private static volatile Application application;
    private static volatile OnFireEventListener fireEventListener;

    public static void initialize(Application app, InitConfig initConfig) {
        application = app;
        config = initConfig;
        // Here the script framework is marked ready at once, so isInitialized is true as soon as
        // this returns; the real Weex engine starts its JavaScript framework on a background
        // thread and reports ready only once that is done.
        WXEnvironment.JsFrameworkInit = true;
    }

    public static boolean isInitialized() {
        return WXEnvironment.JsFrameworkInit;
    }

    public static Application getApplication() {
        return application;
    }

    public static InitConfig getConfig() {
        return config;
    }

    public static IApmGenerator getApmGenerator() {
        return config == null ? null : config.getApmGenerater();
    }

    public static void addCustomOptions(String key, String value) {
        if (key != null && value != null) {
            WXEnvironment.OPTIONS.put(key, value);
        }
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module needs a name and a class: " + name);
        }
        WXModuleManager.register(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component needs a type and a class: " + type);
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return COMPONENTS.get(type);
    }

    public static void setOnFireEventListener(OnFireEventListener listener) {
        fireEventListener = listener;
    }

    /** An element's event that a page fires (WXSDKInstance.fireEvent): the app's listener hears it. */
    static void onFireEvent(String instanceId, String ref, String type, WXAttr attrs) {
        OnFireEventListener l = fireEventListener;
        if (l != null) {
            l.onFireEvent(instanceId, ref, type, attrs);
        }
    }

    public interface OnFireEventListener {
        void onFireEvent(String instanceId, String ref, String type, WXAttr attrs);
    }
}

/* Stand-in for the Weex engine's bridge (outside code, not served): a module call from native
 * code (a list of arguments) reaches the page's module like a call from its script; a callback a
 * module holds by id is answered through it. */
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSONArray;

public class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();
    /** Restarts of the script framework; the stand-in's never fails, so it stays 0. */
    public static int reInitCount;

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    /** Answers a page's callback that a module got as an id (a String parameter). */
    public void callback(String instanceId, String callbackId, Object data) {
        com.taobao.weex.WXSDKInstance instance = com.taobao.weex.WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (instance != null) {
            instance.invokeCallback(callbackId, data);
        }
    }

    public Object callModuleMethod(String instanceId, String moduleName, String methodName, JSONArray args) {
        return WXModuleManager.callModuleMethod(instanceId, moduleName, methodName,
                args == null ? new Object[0] : args.toArray());
    }
}

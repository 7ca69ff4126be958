/* Stand-in for the Weex engine's page registry (outside code, not served): the live pages by id
 * and the app's error and crash reporters. */
package com.taobao.weex;

import com.taobao.weex.adapter.ICrashInfoReporter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    // a lookup by a null id (a request of no page, such as the module download) answers null
    private final Map<String, WXSDKInstance> instances = Collections.synchronizedMap(new HashMap<>());
    private volatile IWXJSExceptionAdapter jsExceptionAdapter;
    private volatile ICrashInfoReporter crashInfoReporter;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    void add(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void remove(String instanceId) {
        instances.remove(instanceId);
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    public Map<String, WXSDKInstance> getAllInstanceMap() {
        return instances;
    }

    public void setIWXJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
        jsExceptionAdapter = adapter;
    }

    public void setCrashInfoReporter(ICrashInfoReporter reporter) {
        crashInfoReporter = reporter;
    }

    void reportJSException(WXJSExceptionInfo info) {
        IWXJSExceptionAdapter a = jsExceptionAdapter;
        if (a != null) {
            a.onJSException(info);
        }
        ICrashInfoReporter c = crashInfoReporter;
        if (c != null) {
            c.addCrashInfo("wx_js_error", info.getException());
        }
    }
}

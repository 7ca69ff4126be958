/* Stand-in for the Weex engine's per-page monitor (outside code, not served): hands a page's start,
 * stages, network counts and end to the monitor the app's generator makes (InitConfig). */
package com.taobao.weex.performance;

import com.taobao.weex.WXSDKEngine;

public class WXInstanceApm {
    private final IWXApmMonitorAdapter monitor;
    private int netRequests;
    private int netFailures;

    public WXInstanceApm(String instanceId) {
        IApmGenerator generator = WXSDKEngine.getApmGenerator();
        monitor = generator == null ? null : generator.generateApmInstance("weexInstance");
        if (monitor != null) {
            monitor.onStart(instanceId);
        }
    }

    public void onStage(String name) {
        if (monitor != null) {
            monitor.onStage(name, System.currentTimeMillis());
        }
    }

    public void actionNetRequest() {
        netRequests++;
        if (monitor != null) {
            monitor.addStats("wxNetRequestCount", netRequests);
        }
    }

    public void actionNetResult(boolean succeed, String errorCode) {
        if (!succeed) {
            netFailures++;
        }
        if (monitor != null) {
            monitor.addStats("wxNetRequestFailCount", netFailures);
        }
    }

    public void onEnd() {
        if (monitor != null) {
            monitor.onStage("wxDestroy", System.currentTimeMillis());
            monitor.onEnd();
        }
    }
}

/* Stand-in for the Weex engine's page monitor factory contract (outside code, not served). */
package com.taobao.weex.performance;

public interface IApmGenerator {
    IWXApmMonitorAdapter generateApmInstance(String type);
}

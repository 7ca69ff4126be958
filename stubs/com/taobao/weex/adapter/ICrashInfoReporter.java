/* Stand-in for the Weex engine's crash note contract (outside code, not served). */
package com.taobao.weex.adapter;

public interface ICrashInfoReporter {
    void addCrashInfo(String key, String value);
}

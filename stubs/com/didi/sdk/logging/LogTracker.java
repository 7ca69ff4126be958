/* Stand-in for the log SDK's tracker (outside code): each catch-log push is tracked through the
 * tracking stand-in (event catchlog_push with its action and message). */
package com.didi.sdk.logging;

import com.didichuxing.omega.sdk.Omega;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LogTracker {
    public static final String EVENT_PUSH = "catchlog_push";

    private LogTracker() {}

    public static void trackPush(String action, String message) {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("action", action);
        attrs.put("message", message);
        Omega.trackEvent(EVENT_PUSH, attrs);
    }
}

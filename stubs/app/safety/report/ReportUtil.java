// Stand-in for the safety SDK's report helper (outside code): each report is one tracking event,
// its fields as the event's attributes, with the host's package when a context is given.
package app.safety.report;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class ReportUtil {
    public static final String EVENT_ID = "safety_report";

    private ReportUtil() {
    }

    public static void report(Map<String, ?> params) {
        Omega.trackEvent(EVENT_ID, params == null ? new HashMap<String, Object>() : params);
    }

    public static void report(Map<String, ?> params, Context context) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        if (context != null) {
            attrs.put("pkg", context.getPackageName());
        }
        Omega.trackEvent(EVENT_ID, attrs);
    }
}

/* Part of the vision engine's stand-in (outside code): its event tracking, written to the log. */
package sdk.vision.core.analytics;

import java.util.Map;

public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String event, Map<String, Object> params) {
        android.util.Log.d("VisionAnalytics", event + " " + params);
    }
}

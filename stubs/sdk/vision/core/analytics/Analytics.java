/* Part of the vision SDK stand-in (outside code): its event tracking goes to the Android log. */
package sdk.vision.core.analytics;

import java.util.Map;

public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String event, Map<String, Object> params) {
        android.util.Log.i("VisionAnalytics", event + " " + params);
    }
}

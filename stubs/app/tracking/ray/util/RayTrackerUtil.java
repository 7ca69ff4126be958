/* Stand-in for the tracing SDK's helper (outside code): a page's trace event goes to the error and
 * request pool (Raven) under its id. */
package app.tracking.ray.util;

import com.didi.raven.RavenSdk;

import java.util.Map;

public final class RayTrackerUtil {

    private RayTrackerUtil() {
    }

    public static void trackEvent(String ravenId, String module, Map<String, Object> params) {
        RavenSdk.getInstance().trackEvent(ravenId, module, params);
    }
}

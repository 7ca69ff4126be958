/*
 * Logs each analytics event id at debug level, then hands the id, with an optional attribute map,
 * to the Omega SDK's trackEvent.
 */
package dcep.support;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public class DcepEventTracker {
    public static void trackEvent(@Nullable String eventId) {
        DcepLogger.logDebug("omega eventId=%s", eventId);
        Omega.trackEvent(eventId);
    }

    public static void trackEventWithAttrs(@Nullable String eventId, @Nullable Map<String, Object> attributes) {
        DcepLogger.logDebug("omega eventId=%s attrs", eventId, attributes);
        Omega.trackEvent(eventId, attributes);
    }
}

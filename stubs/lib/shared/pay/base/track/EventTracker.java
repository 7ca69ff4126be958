/*
 * Replacement of the pay SDK's event tracker (outside code): hands each event with its
 * attributes to the app's tracking SDK (Omega).
 */
package lib.shared.pay.base.track;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, Object> attrs) {
        Omega.trackEvent(eventId, attrs);
    }
}

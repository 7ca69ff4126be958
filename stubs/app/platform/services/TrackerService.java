/* Stand-in for the MFE platform's tracking contract (outside code by this product's maker). */
package app.platform.services;

import java.util.Map;

public interface TrackerService {
    void trackEvent(String eventId, String eventName, Map<String, Object> params);

    void trackError(String eventId, String requestName, Exception exception, Map<String, Object> extraParams);

    void trackRaven(String eventId, String eventName, Map<String, Object> params);

    void trackRequest(String ravenId, String requestName, String url, Object param, Object response,
                      long startTs, long endTs, int eventType);

    void clearPool(String ravenId);
}

/*
 * Receiver for named events with tag maps, and for errors with a throwable.
 */
package crypto;

import java.util.Map;

public interface EventTracker {

    void trackEvent(String event, Map<String, Object> tags);

    void onError(String msg, Throwable throwable);
}

/* Stand-in for the wallet SDK's tracker (outside code): events and errors go to the pay SDK's
 * event tracker (lib.shared.pay.base.track.EventTracker, to Omega); an error is built up with its
 * params and sent by commit. */
package app.common.track;

import java.util.HashMap;
import java.util.Map;

import lib.shared.pay.base.track.EventTracker;

public final class DidipayTracker {

    private static final DidipayTracker INSTANCE = new DidipayTracker();

    private DidipayTracker() {
    }

    public static DidipayTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        EventTracker.getInstance().trackEvent(eventId, params == null ? new HashMap<>() : params);
    }

    public Error trackError(String eventId, String errorMsg, String errorCode) {
        return new Error(eventId, errorMsg, errorCode);
    }

    public static final class Error {
        private final String eventId;
        private final Map<String, Object> attrs = new HashMap<>();

        Error(String eventId, String errorMsg, String errorCode) {
            this.eventId = eventId;
            attrs.put("error_msg", errorMsg);
            attrs.put("error_code", errorCode);
        }

        public Error params(Map<String, Object> params) {
            if (params != null) {
                attrs.putAll(params);
            }
            return this;
        }

        public void commit() {
            EventTracker.getInstance().trackEvent(eventId, attrs);
        }
    }
}

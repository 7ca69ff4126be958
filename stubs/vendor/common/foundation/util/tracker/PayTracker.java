/*
 * Part of the pay SDK's stand-in (outside code that can't be had): the pay SDK's error events,
 * built up (module, code, flags, parameters, exception) and reported to the app's tracking SDK
 * (Omega) through the pay event tracker.
 */
package vendor.common.foundation.util.tracker;

import java.util.HashMap;
import java.util.Map;

import lib.shared.pay.base.track.EventTracker;

public final class PayTracker {
    private static final PayTracker INSTANCE = new PayTracker();

    private PayTracker() {
    }

    public static PayTracker getInstance() {
        return INSTANCE;
    }

    public Event newEvent(String eventId, String message, String code) {
        return new Event(eventId, message, code);
    }

    public Event trackError(String eventId, String message, String code) {
        return new Event(eventId, message, code);
    }

    public static final class Event {
        private final String eventId;
        private final Map<String, Object> attrs = new HashMap<>();

        Event(String eventId, String message, String code) {
            this.eventId = eventId;
            attrs.put("msg", message);
            if (code != null) {
                attrs.put("code", code);
            }
        }

        public Event setModule(String module) {
            attrs.put("module", module);
            return this;
        }

        public Event setCode(int code) {
            attrs.put("code", code);
            return this;
        }

        public Event setErrorType(int type) {
            attrs.put("error_type", type);
            return this;
        }

        public Event setLevel(int level) {
            return setErrorType(level);
        }

        public Event setException(Throwable e) {
            attrs.put("exception", String.valueOf(e));
            return this;
        }

        public Event putFlag(String key, boolean value) {
            attrs.put(key, value);
            return this;
        }

        public Event addFlag(String key, boolean value) {
            return putFlag(key, value);
        }

        public Event putParam(String key, Object value) {
            attrs.put(key, value);
            return this;
        }

        public Event addParam(String key, Object value) {
            return putParam(key, value);
        }

        public void report() {
            EventTracker.getInstance().trackEvent(eventId, attrs);
        }
    }
}

/*
 * Collects analytics events and hands them to one static IEventTracker set through setTracker.
 * Callers build an Event with createEvent or an ErrorEvent with trackError, chain attr calls, then
 * call track. Until a tracker is set, tracked events are dropped. Events keep no link to a
 * tracker, so track uses whichever one is set at that moment.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DidipayEventTracker {

    public static IEventTracker impl;


    public static void setTracker(IEventTracker impl) {
        DidipayEventTracker.impl = impl;
    }

    public static class Event {
        public String eventId;
        public Map<String, Object> attrs;

        private Event(String eventId) {
            attrs = new HashMap<>();
            this.eventId = eventId;
        }

        /**
         * Null keys and null values are skipped, and Booleans are stored as 1 or 0, so true
         * becomes 1.
         */
        public Event attr(String key, Object value) {
            if (key != null && value != null) {
                if (value instanceof Boolean) {
                    attrs.put(key, ((Boolean) value) ? 1 : 0);
                } else {
                    attrs.put(key, value);
                }
            }
            return this;
        }

        /**
         * An empty event id sends nothing.
         */
        public void track() {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (impl != null) {
                impl.trackEvent(eventId, attrs);
            }
        }
    }

    public static class ErrorEvent extends Event {
        public String errorType;
        public String errorMsg;
        public String errorName;


        private ErrorEvent(String errorName, String errorType, String errorMsg) {
            // The event id is left null: error events are checked by errorName instead and go to
            // trackError with their type, message and attributes.
            super(null);
            this.errorName = errorName;
            this.errorType = errorType;
            this.errorMsg = errorMsg;
        }

        @Override
        public void track() {
            if (TextUtils.isEmpty(errorName)) {
                return;
            }
            if (impl != null) {
                impl.trackError(errorName, errorType, errorMsg, attrs);
            }
        }

        public ErrorEvent exception(Exception e) {
            // Replaces any message given at creation with the exception's stack trace text.
            errorMsg = Log.getStackTraceString(e);
            return this;
        }


    }

    /**
     * Only creates the error event; nothing is sent until track is called on it.
     */
    public static ErrorEvent trackError(String errorName, String errorType, String errorMsg) {
        return new ErrorEvent(errorName, errorType, errorMsg);
    }

    public static Event createEvent(String eventId) {
        return new Event(eventId);
    }

}

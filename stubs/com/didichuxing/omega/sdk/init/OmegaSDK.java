package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/** Stand-in for the tracking SDK's entry (outside code): the same events as Omega, to the log. */
public final class OmegaSDK {
    private OmegaSDK() {}

    public static void trackEvent(String eventId) {
        Omega.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Omega.trackEvent(eventId, attrs);
    }

    public static void trackHttpTransactionEvent(Map<String, Object> attrs) {
        Omega.trackEvent("http_transaction", attrs);
    }

    public static String getOmegaId() {
        return Omega.getOmegaId();
    }
}

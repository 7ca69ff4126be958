package com.didi.didipay.pay.util;

import java.util.Map;

/**
 * Where the wallet's events and errors go (DidipayEventTracker.setTracker): an event with its
 * attributes, an error with its type and message.
 */
public interface IEventTracker {

    void trackEvent(String eventId, Map<String, Object> attrs);

    void trackError(String errorName, String errorType, String errorMsg, Map<String, Object> attrs);
}

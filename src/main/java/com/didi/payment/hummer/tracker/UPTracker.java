/*
 * Static event tracking for script code: each event goes to two trackers, EventTracker and
 * RavenSdk. The constructor throws, so only the static method is used.
 */
package com.didi.payment.hummer.tracker;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.raven.RavenSdk;

import lib.shared.pay.base.track.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据打点.
 */
@Component(UPTracker.MODULE)
public class UPTracker {
    
    public static final String MODULE = "UPTracker";
    
    public UPTracker() {
        throw new RuntimeException(UPTracker.class.getSimpleName() + " should not be instantiated");
    }
    
    @JsMethod("trackEvent")
    public static void trackEvent(String eventCode, Map<String, Object> map) {
        // A null map is replaced with an empty one for EventTracker only.
        EventTracker.getInstance().trackEvent(eventCode, map == null ? new HashMap<String, Object>() : map);
        // Receives the caller's map as given, which may be null, under a fixed code.
        RavenSdk.getInstance().trackEvent("1190", eventCode, map);
    }

}

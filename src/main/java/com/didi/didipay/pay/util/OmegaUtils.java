package com.didi.didipay.pay.util;

import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.service.DidipayServiceManger;

import java.util.HashMap;
import java.util.Map;

import lib.shared.pay.base.track.EventTracker;

/**
 * The pay pages' event tracking: an event with its attributes goes to the app's tracking SDK
 * (Omega, through the pay event tracker); the track maps are filled by key or from a page's extra
 * info. Written from its callers (wallet pages, the cashier's dispatch and tracker); a track map
 * may start with the prepay id of the wallet pay under way (the wallet's task info service).
 */
public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, new HashMap<>());
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        EventTracker.getInstance().trackEvent(eventId, attrs == null ? new HashMap<>() : attrs);
    }

    /** The label, when given, goes along as the "label" attribute. */
    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        Map<String, Object> all = attrs == null ? new HashMap<>() : new HashMap<>(attrs);
        if (label != null) {
            all.put("label", label);
        }
        trackEvent(eventId, all);
    }

    /** Puts the value under the key; a null map or key is left alone. */
    public static void setTrackMap(Map<String, Object> map, String key, Object value) {
        if (map != null && key != null) {
            map.put(key, value);
        }
    }

    /** Copies every entry of the extra info into the map. */
    public static void setTrackMap(Map<String, Object> map, Map<String, ?> extInfo) {
        if (map != null && extInfo != null) {
            map.putAll(extInfo);
        }
    }

    /** A new track map holding the prepay id of the wallet pay under way ("prepay_id"), if any. */
    public static HashMap<String, Object> getMapWithPrePayId() {
        HashMap<String, Object> map = new HashMap<>();
        DDPSDKPayParams params = DidipayServiceManger.getPayParams();
        if (params != null && params.prepay_id != null) {
            map.put("prepay_id", params.prepay_id);
        }
        return map;
    }
}

/*
 * Sends analytics events through the SDK. trackEvent and trackEventWithParams add the user's
 * passenger and city ids from the common params. trackEventName sends a bare name, and
 * trackEventWithMap sends the caller's attributes as given but skips a null map or an empty name.
 */
package creditcard.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import base.util.CommonParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * Tracks the event with omega
     *
     * @param context context
     * @param eventName name of the OMEGA event
     */
    public static void trackEvent(
            Context context,
            String eventName) {
        // A fresh map, so the event carries only the passenger and city ids.
        EventTracker.trackEventWithParams(
                context,
                eventName,
                new HashMap<String, Object>());
    }

    public static void trackEventWithParams(
            Context context,
            String eventName,
            Map<String, Object> paramMap) {
        Map<String, Object> params = CommonParamsUtil.getCommonParams(context);
        // Writes into the caller's map and replaces any passenger_id or city_id it held, so the
        // map must be mutable.
        paramMap.put(CardTrackingConstants.ParamKeys.PASSENGER_ID, params.get("uid"));
        paramMap.put(CardTrackingConstants.ParamKeys.CITY_ID, params.get("trip_city_id"));
        Omega.trackEvent(eventName, paramMap);
    }


    public static void trackEventName(String eventName) {
        Omega.trackEvent(eventName);
    }


    public static void trackEventWithMap(String eventName, Map<String, Object> attrs) {
        if (attrs == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Omega.trackEvent(eventName, attrs);
    }
}

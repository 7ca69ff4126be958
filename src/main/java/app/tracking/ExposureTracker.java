/*
 * Sends an exposure event to the Omega SDK: track builds the event id from the map's pageName and
 * targetName, merges in the registry's user info, turns values that are neither Number nor String
 * into their toString text, then calls Omega.trackEvent. ViewExposure.reportWithTarget feeds it.
 */
package app.tracking;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import app.router.ServiceRegistry;
import exposure.tracking.ExposureLog;

import java.util.HashMap;
import java.util.Map;

public class ExposureTracker {
    public static final String DEFAULT_PREFIX = "am_c_carlife_default";
    public static final String EXPOSURE_SUFFIX = "_exposure";

    /**
     * The prefix is the provider's user id, or DEFAULT_PREFIX when that is null, and an empty page
     * or target is skipped. Example: a null id with page home and target banner gives
     * am_c_carlife_default_home_banner_exposure.
     */
    public static String buildEventId(String pageName, String targetName) {
        String prefix = ServiceRegistry.getUserInfoProvider().getUserId();
        StringBuilder out = new StringBuilder(prefix == null ? DEFAULT_PREFIX : prefix);
        if(!TextUtils.isEmpty(pageName)) {
            out.append("_").append(pageName);
        }
        if(!TextUtils.isEmpty(targetName)) {
            out.append("_").append(targetName);
        }
        out.append(EXPOSURE_SUFFIX);
        return out.toString();
    }

    public static Map<String, Object> commonParams(){
        Map<String, Object> params = ServiceRegistry.getUserInfoProvider().getUserInfo();
        if (params == null) params = new HashMap<>();
        return params;
    }

    public static void track(Map<String, Object> params){
        String eventId = buildEventId((String) params.get("pageName"),
                (String) params.get("targetName"));
        // Runs after the id is built, so user-info keys named pageName or targetName cannot change
        // it. User-info values replace caller values with the same key, and the caller's map is
        // changed.
        params.putAll(commonParams());
        ExposureLog.logDebug("Statistic", "eventId:" + eventId + "  " + params.toString());
        for (String key : params.keySet()) {
            Object obj = params.get(key);
            if(obj == null) continue;
            if (!(obj instanceof Number) && !(obj instanceof String)) {
                params.put(key, obj.toString());
            }
        }
        Omega.trackEvent(eventId, null, params);
    }
}

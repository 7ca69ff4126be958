/*
 * Sends analytics events through Omega.trackEvent. The shorter overloads delegate downward: track
 * supplies an empty HashMap, and trackWithParams fixes the project, so only trackForProject can
 * tag a different project.
 */
package app.verify.util;

import android.text.TextUtils;

import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {

    public static void track(String toneId) {
        trackWithParams(toneId, new HashMap<>());
    }

    public static void trackWithParams(String toneId, Map<String, Object> params) {
        trackForProject(ProjectName.DIDI, toneId, params);
    }

    public static void trackForProject(ProjectName source, String toneId, Map<String, Object> params) {
        String sourceName = sourceName(source);
        if (!TextUtils.isEmpty(sourceName)) {
            // The caller's map gets the source key added in place, so an unmodifiable map would
            // throw here.
            params.put(AnalyticsConstants.ParamKey.sourceKey, sourceName);
        }
        Omega.trackEvent(toneId, params);
    }

    public static String sourceName(ProjectName name) {
        String sourceName;
        // Unlisted projects, LOVEOLD for instance, fall back to mainSource; a null name throws
        // from the switch.
        switch (name) {
            case DIDI:
                sourceName = AnalyticsConstants.SourceName.mainSource;
                break;
            case SODA:
                sourceName = AnalyticsConstants.SourceName.sodaSource;
                break;
            case BLORD:
                sourceName = AnalyticsConstants.SourceName.blordSource;
                break;
            case DIENTERPRISE:
                sourceName = AnalyticsConstants.SourceName.enterpriseSource;
                break;
            default:
                sourceName = AnalyticsConstants.SourceName.mainSource;
                break;
        }
        return sourceName;
    }

}

/* Part of the maker's monitoring helpers (outside code, written from its callers): an event or an
 * exception of an app id, handed to the monitoring SDK (com.didi.raven.RavenSdk stand-in). */
package vendor.platform.monitor.track;

import com.didi.raven.RavenSdk;

import java.util.Map;

public final class TrackUtils {

    private TrackUtils() {
    }

    public static void track(String appId, String event) {
        RavenSdk.getInstance().trackEvent(appId, event, null);
    }

    public static void trackException(String appId, String event, Throwable e, Map<String, ?> attrs) {
        RavenSdk.getInstance().trackError(appId, event, e, attrs);
    }
}

/* Stand-in for the Hummer engine's services by namespace (outside code by this product's maker):
 * the performance tracker of a namespace, whose figures go to Omega. */
package lib.common.hummer.adapter;

import com.didi.hummer.adapter.tracker.PerfCustomInfo;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class HummerServices {

    private HummerServices() {
    }

    public static Tracker getTracker(String namespace) {
        return new Tracker(namespace);
    }

    public static final class Tracker {
        private final String namespace;

        Tracker(String namespace) {
            this.namespace = namespace;
        }

        public void trackCustomInfo(String pageUrl, PerfCustomInfo info) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("namespace", namespace);
            attrs.put("page", pageUrl);
            attrs.put(info.key, info.value);
            attrs.put("unit", info.unit);
            Omega.trackEvent("hummer_perf_custom", attrs);
        }
    }
}

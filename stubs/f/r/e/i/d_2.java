/* Stand-in for the monitoring SDK's tracker under the short name the wallet's password page uses
 * (outside code by this product's maker; its short name left as the code has it): an event or an
 * exception of an app id, handed to the monitoring SDK stand-in (com.didi.raven.RavenSdk). */
package f.r.e.i;

import com.didi.raven.RavenSdk;

import java.util.Map;

public final class d_2 {

    private d_2() {
    }

    public static void a(String appId, String event) {
        RavenSdk.getInstance().trackEvent(appId, event, null);
    }

    public static void a(String appId, String event, Throwable e, Map<String, ?> attrs) {
        RavenSdk.getInstance().trackError(appId, event, e, attrs);
    }
}

/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package sdk.device.link.util;

import android.util.Log;

import java.util.Map;

/** The SDK's event log: written to the device log, sent nowhere. */
public class OmegaLogger {
    public static void logEvent(String event, Map<String, ?> data) {
        Log.i("DboxEvent", event + " " + data);
    }
}

/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package sdk.common.toggle.api.provider.spi;

import org.json.JSONObject;

/** The toggles the SDK reads, handed in by the app through ServiceManager. */
public interface ToggleProvider {
    boolean allow(String key);

    void addToggleStateChangeListener(ToggleStateChangeListener listener);

    void removeToggleStateChangeListener(ToggleStateChangeListener listener);

    <T> T getParam(String key, String param, T defValue);

    JSONObject getParams(String key);
}

/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package sdk.common.toggle.api.provider.spi;

public interface ToggleStateChangeListener {
    void onStateChanged();
}

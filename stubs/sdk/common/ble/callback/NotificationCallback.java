/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package sdk.common.ble.callback;

public interface NotificationCallback {
    void onNotificationEnable(int result, String service, String characteristic, String error);

    void onNotificationDisable(int result, String service, String characteristic, String error);

    void onNotificationResult(int result, String service, String characteristic, byte[] value);
}

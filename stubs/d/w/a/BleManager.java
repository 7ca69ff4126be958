/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.w.a;

/** The SDK entry under the name the firmware update uses. */
public class BleManager extends BleSdk {
}

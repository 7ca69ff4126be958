/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.d.c;

import d.d.g.b.BleConnection;

public interface ConnectionStateListener {
    void onConnectionStateChange(BleConnection conn, int status, int newState);
}

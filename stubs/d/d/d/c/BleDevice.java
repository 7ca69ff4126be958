/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.d.c;

import d.d.d.f.BleClient;

public class BleDevice {
    private final String name;
    private final String address;

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void connect(ConnectionStateListener listener) {
        BleClient.getInstance().connect(address, false, listener::onConnectionStateChange);
    }

    @Override
    public String toString() {
        return name + "@" + address;
    }
}

/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.w.a;

import d.d.d.f.BleClient;
import d.d.g.b.BleConnection;

public class BleSdk {
    static BleConfig config;
    static BleConnection connection;

    public static void init(BleConfig bleConfig) {
        config = bleConfig;
    }

    public static void release() {
        connection = null;
        BleClient.getInstance().disconnect();
    }

    public static void bindConnection(BleConnection conn) {
        connection = conn;
    }

    /** Subscribes to the box's notify characteristic of the bound connection. */
    public static void enableNotify() {
        BleClient.getInstance().enableNotify(config, connection);
    }
}

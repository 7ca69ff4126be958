/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.d.f;

import android.content.Context;

/** Firmware-update readiness of the SDK: ready once it has a context and Bluetooth is on. */
public class DfuManager {
    private static final DfuManager INSTANCE = new DfuManager();
    private boolean initialized;

    public static DfuManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        BleClient.getInstance().init(context);
        initialized = true;
    }

    public boolean isReady() {
        return initialized && BleClient.getInstance().isBluetoothEnabled();
    }

    /** No system dialog can be raised here; the caller asks again once Bluetooth is on. */
    public void requestPermission() {
    }
}

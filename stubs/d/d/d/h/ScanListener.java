/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.d.h;

import d.d.d.c.BleDevice;

import java.util.List;

public abstract class ScanListener {
    public void onScanStart(boolean successfully) {
    }

    public void onScanning(BleDevice device) {
    }

    public void onScanFinish(List<BleDevice> devices) {
    }
}

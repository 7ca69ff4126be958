/* Stand-in for the maker's Bluetooth state helper (outside code, not served): tells whether the
 * phone's Bluetooth is on, from the system's adapter. Called members only. */
package base.device.bluetooth.state;

import android.bluetooth.BluetoothAdapter;

public class BluetoothStateHelper {
    private static final BluetoothStateHelper INSTANCE = new BluetoothStateHelper();

    public static BluetoothStateHelper getInstance() {
        return INSTANCE;
    }

    /** False where the phone has no Bluetooth. */
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}

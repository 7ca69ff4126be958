/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.d.f;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.d.c.BleConnectionCallback;
import d.d.d.c.BleDevice;
import d.d.d.g.ScanFilter;
import d.d.d.h.ScanListener;
import d.d.g.b.BleConnection;
import d.w.a.BleConfig;
import sdk.common.ble.callback.NotificationCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to the box. Scans, connections and writes reach DboxStandIn; its answers come back as
 * notifications on the main thread, as the radio's would.
 */
public class BleClient {
    private static final BleClient INSTANCE = new BleClient();
    private static final List<NotificationCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private BleConfig config;
    private BleConnection connection;
    private BleConnectionCallback connectionCallback;
    private boolean scanning;

    public static BleClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The phone's own Bluetooth switch. */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = null;
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager == null ? null : manager.getAdapter();
        }
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter != null && adapter.isEnabled();
    }

    /** Finds the stand-in box when Bluetooth is on and the box's name passes the filter. */
    public void startScan(ScanFilter filter, ScanListener listener) {
        final boolean on = isBluetoothEnabled();
        scanning = on;
        main.post(() -> {
            listener.onScanStart(on);
            if (!on) {
                return;
            }
            DboxStandIn box = DboxStandIn.get(filter.deviceNames.length > 0 ? filter.deviceNames[0] : null);
            boolean nameMatches = filter.deviceNames.length == 0;
            for (String name : filter.deviceNames) {
                nameMatches |= name.equals(box.name);
            }
            if (scanning && nameMatches) {
                BleDevice device = new BleDevice(box.name, box.address);
                listener.onScanning(device);
                listener.onScanFinish(Collections.singletonList(device));
            } else {
                listener.onScanFinish(Collections.<BleDevice>emptyList());
            }
        });
    }

    public void stopScan() {
        scanning = false;
    }

    /** Connects when Bluetooth is on and the address is the box's; else reports a disconnect. */
    public void connect(String address, boolean autoConnect, BleConnectionCallback callback) {
        final boolean reached = isBluetoothEnabled() && DboxStandIn.get(null).address.equals(address);
        main.post(() -> {
            BleConnection conn = new BleConnection(address);
            if (reached) {
                connection = conn;
                connectionCallback = callback;
            }
            callback.onConnectionStateChange(conn, reached ? 0 : 133,
                    reached ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
        });
    }

    /** Drops the link; a link that was up reports its disconnect, as the radio's would. */
    public void disconnect() {
        BleConnection conn = connection;
        BleConnectionCallback callback = connectionCallback;
        connection = null;
        connectionCallback = null;
        config = null;
        if (conn != null) {
            main.post(() -> callback.onConnectionStateChange(conn, 0, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    public void enableNotify(BleConfig bleConfig, BleConnection conn) {
        config = bleConfig;
        main.post(() -> {
            for (NotificationCallback callback : CALLBACKS) {
                callback.onNotificationEnable(conn != null ? 0 : 1, config.serviceUuid, config.notifyUuid, null);
            }
        });
    }

    public static void registerNotificationCallback(NotificationCallback callback) {
        CALLBACKS.add(callback);
    }

    /** Writes one frame to the box; its answer, if any, is notified. */
    public static void write(byte[] frame) {
        final BleClient client = INSTANCE;
        if (client.connection == null || client.config == null) {
            return;
        }
        final byte[] answer = DboxStandIn.get(null).receive(frame);
        if (answer == null) {
            return;
        }
        final BleConfig config = client.config;
        client.main.post(() -> {
            for (NotificationCallback callback : CALLBACKS) {
                callback.onNotificationResult(0, config.serviceUuid, config.notifyUuid, answer);
            }
        });
    }
}

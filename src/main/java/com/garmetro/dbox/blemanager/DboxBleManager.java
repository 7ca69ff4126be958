/*
 * Finds and connects to the box over BLE, either directly through a MAC address cached per device
 * name or through a filtered scan. The outcome goes to one stored DboxCallback as code 0 for
 * connected or 1 for failed. Scan hits are cached and connected right away. Every connection state
 * change passes through afterConnectionStateChange, which binds BleSdk on connect and records the
 * link in sBleConnected. connect also posts a stop runnable that ends the attempt after
 * SCAN_MAX_PERIOD unless a state change cancels it first; on the first expiry it drops the UUID
 * filter and the cached address and tries once more.
 */
package com.garmetro.dbox.blemanager;

import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.garmetro.dbox.DboxCallback;
import com.garmetro.dbox.utils.SharedPreferenceUtils;
import com.garmetro.dbox.utils.StaticUtils;

import d.d.d.c.BleConnectionCallback;
import d.d.d.c.BleDevice;
import d.d.d.c.ConnectionStateListener;
import d.d.d.f.BleClient;
import d.d.d.g.ScanFilter;
import d.d.d.h.ScanListener;
import d.d.g.b.BleConnection;
import d.w.a.BleSdk;
import d.w.a.a.LogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DboxBleManager {

    public static final String TAG = "DboxBleManager";

    /**
     * Ten seconds in milliseconds, used as the delay for sStopScanRunnable. It bounds direct MAC
     * connects as well as scans.
     */
    public static final int SCAN_MAX_PERIOD = 10 * 1000;

    /**
     * Holds only the latest caller's callback. A new connect replaces it, so an earlier caller is
     * not told the outcome.
     */
    public static DboxCallback sDboxCallback;

    public static AtomicBoolean sBleConnected = new AtomicBoolean(false);

    /**
     * Starts true and is cleared once by sStopScanRunnable. After that, scans match on device name
     * alone for the rest of the process.
     */
    public static AtomicBoolean sUUIDFilter = new AtomicBoolean(true);

    public static ConnectionStateListener sDBLEConnectionStateListener = new ConnectionStateListener(){
        @Override
        public void onConnectionStateChange(BleConnection conn, int status, int newState) {
            afterConnectionStateChange(conn, status, newState);
        }
    };

    public static BleConnectionCallback sBLEConnectionCallback = new BleConnectionCallback() {
        @Override
        public void onConnectionStateChange(BleConnection conn, int status, int newState) {
            afterConnectionStateChange(conn, status, newState);
        }
    };

    public static ScanListener sDBLEScanListener = new ScanListener() {
        @Override
        public void onScanFinish(List<BleDevice> devices) {
            LogUtils.info(TAG, "onScanFinish action");
            super.onScanFinish(devices);
        }

        @Override
        public void onScanStart(boolean successfully) {
            LogUtils.info(TAG, "onScanStart action");
            super.onScanStart(successfully);
        }

        @Override
        public void onScanning(BleDevice device) {
            LogUtils.info(TAG, "onScanning action====>" + device);
            // Caches the scanned name's address, so the next connect can skip scanning.
            SharedPreferenceUtils.put(device.getName(), device.getAddress());
            device.connect(sDBLEConnectionStateListener);
            super.onScanning(device);
        }
    };

    public static void afterConnectionStateChange(BleConnection conn, int status, int newState) {
        LogUtils.info(TAG, status + "," + newState + "==" + sDboxCallback);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BleSdk.bindConnection(conn);
            BleSdk.enableNotify();

            if (sDboxCallback != null) {
                // The codes 0 and 1 match the success and failure codes that DboxHandler checks.
                sDboxCallback.onDboxStatus(0,"");
            }

            sBleConnected.set(true);
        } else if(newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (sDboxCallback != null) {
                sDboxCallback.onDboxStatus(1, "connected failed");
            }

            sBleConnected.set(false);

        }

        // Any state change, connect or disconnect, cancels the pending timeout.
        StaticUtils.sMainHandler.removeCallbacks(sStopScanRunnable);
    }

    public static Runnable sStopScanRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.info(TAG, "sStopScanRunnable action");
            BleClient.getInstance().stopScan();
            if (DboxBleManager.sDboxCallback != null) {
                DboxBleManager.sDboxCallback.onDboxStatus(1, "can not scan device");
            }

            // The fallback runs only on the first timeout. Clearing the cached address makes the
            // retry scan, this time without the UUID filter.
            if (DboxBleManager.sUUIDFilter.compareAndSet(true, false)) {
                SharedPreferenceUtils.put(StaticUtils.getDeviceName(), "");
                if (BleClient.getInstance().isBluetoothEnabled()) {
                    connect(null);
                }
            }
        }
    };

    public static void connect(final DboxCallback dboxCallback) {
        LogUtils.info(TAG, "connect");
        // Stored before the connected check, so this caller also receives later state changes.
        DboxBleManager.sDboxCallback = dboxCallback;
        if (sBleConnected.get()) {
            if (DboxBleManager.sDboxCallback != null) {
                DboxBleManager.sDboxCallback.onDboxStatus(0,"ble connected");
            }

            return;
        }

        if (TextUtils.isEmpty(StaticUtils.getDeviceName())) {
            if (dboxCallback != null) {
                DboxBleManager.sDboxCallback.onDboxStatus(1, "deviceName is empty");
            }
            return;
        }
        String macAddress = SharedPreferenceUtils.get(StaticUtils.getDeviceName(), "");
        // Scans when no address is cached or when Bluetooth is reported off.
        if (TextUtils.isEmpty(macAddress) || !BleClient.getInstance().isBluetoothEnabled()) {
            ScanFilter scanFilter = new ScanFilter();

            if (sUUIDFilter.get()) {
                scanFilter.setServiceUuids(new String[]{"0000FFE3-0000-1000-8000-00805f9b34fb"});
            }

            scanFilter.setDeviceNames(new String[]{StaticUtils.getDeviceName()});
            BleClient.getInstance().startScan(scanFilter, sDBLEScanListener);
        } else {
            BleClient.getInstance().connect(macAddress, false, sBLEConnectionCallback);
        }

        StaticUtils.sMainHandler.postDelayed(sStopScanRunnable, SCAN_MAX_PERIOD);
    }

    public static boolean getBleConnected() {
        return sBleConnected.get();
    }
}

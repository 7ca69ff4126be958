/*
 * Lets only one Bluetooth connect attempt run at a time: the atomic flag is claimed before
 * DboxBleManager.connect and released in its callback before forwarding.
 */
package com.garmetro.dbox.dfu;

import com.garmetro.dbox.DboxCallback;
import com.garmetro.dbox.blemanager.DboxBleManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * dfu重复链接控制
 */
public class DfuConnector {
    public static AtomicBoolean sBleConnecting = new AtomicBoolean(false);

    public static void connect(final DboxCallback callback) {
        // A call made while the flag is set returns at once and its callback is never invoked.
        if (sBleConnecting.compareAndSet(false, true)) {
            DboxBleManager.connect(new DboxCallback() {
                @Override
                public void onDboxStatus(int code, String msg) {
                    sBleConnecting.set(false);
                    if (callback != null) {
                        callback.onDboxStatus(code, msg);
                    }
                }
            });
        }
    }
}

/*
 * Callback that receives each BLE connection change as a boolean state and a message.
 */
package com.garmetro.dbox.blemanager;

public interface DboxBleConnectedStateChangedListener {
    void onBleConnectedStateChanged(boolean connected, String msg);
}

package base.app.module.caruse;

import com.garmetro.dbox.DboxHandler;
import com.garmetro.garvilix.caruse.CarUseFragment;

import base.device.bluetooth.state.BluetoothStateHelper;

/**
 * The box's status tag tapped: with the box not connected, the box's panel opens (Bluetooth's when
 * it is off) to connect it; connected, the car's state is asked for again; with no box looked for
 * yet (no rented car), the rented car is asked for again.
 */
public class StatusRefreshHandler implements com.garmetro.garvilix.caruse.CarUseServiceAdapter.StatusRefreshListener {
    public final CarUseFragment fragment;

    public StatusRefreshHandler(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (DboxHandler.isConnectedAndControlMode()) {
            CarUseFragment.runRequestCarUseData(fragment);
            return;
        }
        if (!DboxHandler.sIsInit.get()) {
            // no box looked for yet (no rented car): the panel's connect needs one, the car is asked for again
            CarUseFragment.runFetchDeviceStatus(fragment);
            return;
        }
        boolean bluetoothOff = !BluetoothStateHelper.getInstance().isEnabled();
        CarUseFragment.getDboxCommandWrapper(fragment).mDBoxDialog.showDialog(bluetoothOff,
                DboxHandler.getBleConnectState());
    }
}

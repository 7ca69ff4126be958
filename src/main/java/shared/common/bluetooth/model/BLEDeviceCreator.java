package shared.common.bluetooth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.bluetooth.model.BLEDevice;

/**
 * Parcel creator of a scanned Bluetooth LE device: reads it back in the order BLEDevice writes it.
 */
public class BLEDeviceCreator implements Parcelable.Creator<BLEDevice> {
    @Override
    public BLEDevice createFromParcel(Parcel in) {
        return new BLEDevice(in);
    }

    @Override
    public BLEDevice[] newArray(int size) {
        return new BLEDevice[size];
    }
}

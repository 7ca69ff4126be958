/*
 * Holds one Bluetooth scan hit: the platform device, its signal strength and the raw advertising
 * bytes, and carries it across process boundaries as a Parcelable. Identity rests on the MAC
 * address, which is read from the device when there is one and cached in the address field. As a
 * result, equals and hashCode match addresses regardless of letter case.
 */
package com.didi.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import shared.common.bluetooth.model.BLEDeviceCreator;

public class BLEDevice implements Parcelable {

    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;
    /// 设备MAC地址
    public String address;

    public BLEDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public static String concat(String first, String second) {
        if (null == first) {
            first = "";
        }
        if (null == second) {
            second = "";
        }
        return first + second;
    }

    public String getAddress() {
        if (device != null) {
            // The cached address is refreshed on each call; with no device, the last cached or
            // assigned value is returned instead.
            address = device.getAddress();
        }
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BLEDevice) {
            return (((BLEDevice) o).getAddress().equalsIgnoreCase(getAddress()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        String addr = getAddress();
        // Upper-casing with a fixed locale keeps the hash in line with the case-insensitive
        // equals, so "aa:bb" and "AA:BB" hash alike.
        return addr == null ? 0 : addr.toUpperCase(Locale.ROOT).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below. The address is not
        // written; after unparceling it is rebuilt from device by getAddress.
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
    }

    public BLEDevice(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
        this.scanRecord = in.createByteArray();
    }

    public static final Creator<BLEDevice> CREATOR = new BLEDeviceCreator();

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}

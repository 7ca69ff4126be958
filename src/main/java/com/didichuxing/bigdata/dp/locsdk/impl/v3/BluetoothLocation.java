/*
 * Holds one location fix carried over the bluetooth transfer channel as plain float, byte and long
 * fields, plus a byte code scheme for the string sources of DIDILocation. BluetoothTransferManager
 * fills an instance from a received key/value map, checks it with isSourceCorrect and passes it to
 * listeners, which can turn it into an Android Location with toLocation. Coordinates keep only
 * float precision, and the two local timestamps are set by the receiver rather than read from the
 * map.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class BluetoothLocation {

    /**
     * Source codes travel as a single byte; the valid ones form the range 0 to 4, which
     * isSourceCorrect relies on, and -1 marks a source that getBluetoothLocationSource could not
     * map.
     */
    public static final byte SOURCE_FLP_GPS = 1;
    public static final byte SOURCE_FLP_FLP = 2;
    public static final byte SOURCE_GPS = 0;
    public static final byte SOURCE_FLP_INERTIAL = 4;
    public static final byte SOURCE_FLP_VDR = 3;
    public static final byte SOURCE_UNKNOWN = -1;
    public static final String PROVIDER_BLUETOOTH="didi_bluetooth_transfer";
    public float lng; //醉底层精度是 float

    public float lat;//最底层精度是 float

    public float accuracy;

    public float bearing;

    public float speed;

    public float altitude;

    public byte source;

    /**
     * timestampLoc and timestampMobile come from the sender's map; localElapsedRealtime and
     * localTime are set at receipt from SystemClock.elapsedRealtime and System.currentTimeMillis,
     * both in milliseconds.
     */
    public long timestampLoc;

    public long timestampMobile;

    public long localElapsedRealtime;

    public long localTime;

    /**
     * True for every code other than the two plain GPS ones, so FLP_FLP, VDR, INERTIAL and also
     * SOURCE_UNKNOWN count here.
     */
    public boolean isCalculatorLoc() {
        return source != SOURCE_FLP_GPS && source != SOURCE_GPS;
    }

    /**
     * Range check over the valid codes: a received 3 passes, while -1 or 5 fails and makes the
     * receiver drop the fix.
     */
    public boolean isSourceCorrect() {
        return source >= SOURCE_GPS && source <= SOURCE_FLP_INERTIAL;
    }


    public void setLng(float mLng) {
        this.lng = mLng;
    }

    public void setLat(float mLat) {
        this.lat = mLat;
    }



    public void setAccuracy(float mAccuracy) {
        this.accuracy = mAccuracy;
    }

    public void setBearing(float mBearing) {
        this.bearing = mBearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public void setAltitude(float mAltitude) {
        this.altitude = mAltitude;
    }

    public void setSource(byte mSource) {
        this.source = mSource;
    }


    public void setTimestampLoc(long mTimestampLoc) {
        this.timestampLoc = mTimestampLoc;
    }


    public void setTimestampMobile(long mTimestampMobile) {
        this.timestampMobile = mTimestampMobile;
    }

    public void setLocalElapsedRealtime(long mLocalElapsedRealtime) {
        this.localElapsedRealtime = mLocalElapsedRealtime;
    }

    public void setLocalTime(long mLocalTime) {
        this.localTime = mLocalTime;
    }

    public float getLng() {
        return lng;
    }

    public float getLat() {
        return lat;
    }


    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public byte getSource() {
        return source;
    }

    public long getTimestampLoc() {
        return timestampLoc;
    }

    public long getTimestampMobile() {
        return timestampMobile;
    }

    public long getLocalElapsedRealtime() {
        return localElapsedRealtime;
    }

    public long getLocalTime() {
        return localTime;
    }

    /**
     * Compares the string source against each known constant; any other string, including null,
     * yields SOURCE_UNKNOWN, which the sender uses to skip the fix.
     */
    public static byte getBluetoothLocationSource(DIDILocation didiLoc) {
        String source = didiLoc.getSource();
        byte ret;
        if (DIDILocation.SOURCE_FLP_FLP.equals(source)) {
            ret = SOURCE_FLP_FLP;
        } else if (DIDILocation.SOURCE_GPS.equals(source)) {
            ret = SOURCE_GPS;
        } else if (DIDILocation.SOURCE_FLP_GPS.equals(source)) {
            ret = SOURCE_FLP_GPS;
        } else if (DIDILocation.SOURCE_FLP_VDR.equals(source)) {
            ret = SOURCE_FLP_VDR;
        } else if (DIDILocation.SOURCE_FLP_INERTIAL.equals(source)) {
            ret = SOURCE_FLP_INERTIAL;
        } else {
            ret = SOURCE_UNKNOWN;
        }
        return ret;
    }
    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", source=" + source +
                ", timestapLoc=" + timestampLoc +
                ", timestapMobile=" + timestampMobile +
                ", localElapsedRealtime=" + localElapsedRealtime +
                ", localTime=" + localTime +
                '}';
    }
    /**
     * Builds a Location under the bluetooth provider name, widening float fields through
     * Utils.float2double; the fix time is the local receipt time, not timestampLoc.
     */
    public Location toLocation() {
        Location didiLoc = new Location(PROVIDER_BLUETOOTH);
        didiLoc.setLatitude(Utils.float2double(lat));
        didiLoc.setLongitude(Utils.float2double(lng));
        didiLoc.setAccuracy(accuracy);
        didiLoc.setBearing(bearing);
        didiLoc.setSpeed(speed);
        didiLoc.setAltitude(Utils.float2double(altitude));
        didiLoc.setTime(localTime);
        // setElapsedRealtimeNanos exists only from API 17; the stored milliseconds are scaled by
        // 1,000,000, so 5,000 ms becomes 5,000,000,000 ns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            didiLoc.setElapsedRealtimeNanos(localElapsedRealtime * 1000 * 1000);
        }
        return didiLoc;
    }

}

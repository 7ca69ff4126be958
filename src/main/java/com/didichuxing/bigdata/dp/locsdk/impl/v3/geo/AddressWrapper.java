/*
 * Holds one reverse-geocoding result together with the longitude and latitude it belongs to and
 * the time the holder was created; the fields are public and also exposed through getters, and
 * toString joins all four for logging.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

public class AddressWrapper {
    public double              mLatitude;
    public double              mLongitude;
    public long                mReverseTime;
    public ReverseGeoResult    mReverseAddress;

    /**
     * Arguments come longitude first, then latitude, which is the reverse of the field order.
     */
    public AddressWrapper(double longitude, double latitude, ReverseGeoResult reverseGeoResult) {
        // The timestamp is taken at construction, so it marks when the result was received rather
        // than when the request was sent.
        mReverseTime = System.currentTimeMillis();
        mLongitude = longitude;
        mLatitude = latitude;
        mReverseAddress = reverseGeoResult;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public ReverseGeoResult getReverseAddress() {
        return mReverseAddress;
    }

    public long getReverseTime() {
        return mReverseTime;
    }

    @Override
    public String toString() {
        return "AddressWrapper{" +
                "mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mReverseTime=" + mReverseTime +
                ", mReverseAddress=" + mReverseAddress +
                '}';
    }

}

/*
 * Wraps one DIDILocation given at construction and returns it unchanged from the getter; the field
 * is public, so it can also be reassigned directly.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class GPSFLPLocationWrapper {

    public DIDILocation mLocationGCJ02;

    public GPSFLPLocationWrapper(DIDILocation location) {
        mLocationGCJ02 = location;
    }

    public DIDILocation getLocationGCJ02() {
        return mLocationGCJ02;
    }
}

package com.didichuxing.bigdata.dp.locsdk;

/** Told of new positions, of failures to locate, and of changes of a provider's state. */
public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errNo, ErrInfo errInfo);

    void onStatusUpdate(String provider, int status, String msg);
}

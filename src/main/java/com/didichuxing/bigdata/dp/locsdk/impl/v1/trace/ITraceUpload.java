/*
 * Contract for a trace recorder: it is started and stopped around a work Handler, given the app
 * version, phone and location points, and asked to upload what it has stored.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v1.trace;

import android.os.Handler;

public interface ITraceUpload {

    void onStart(final Handler workHandler);

    void onStop();

    void onSetAppVersion(String vn);

    void onObtainPhone(String phone);

    void insertPoint(long serverElapsedTime, String provider,
                     double lat, double lon, float acc, String about, long time);

    void setListenersInfo(StringBuilder listenersInfo);

    void uploadTrace();

}

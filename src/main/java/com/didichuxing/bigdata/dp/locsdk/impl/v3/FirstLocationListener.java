/*
 * Callback that receives a DIDILocation through its single onFirstLocation method.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public interface FirstLocationListener {
    void onFirstLocation(DIDILocation location);
}

/*
 * Declares a helper with an init-then-destroy lifecycle around queries for the newest location of
 * a given type, for lists of recent, GPS or effective locations sized by a count, and for the
 * current Wi-Fi list.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

public interface IDIDILocBusinessHelper {

    void init(final Context context);

    DIDILocation getNewestGeneratedLoc(final int locType);

    List<DIDILocation> getRecentLocations(final int count);

    List<DIDILocation> getRecentGPSLocations(final int count);

    List<DIDILocation> getRecentEffectiveLocations(final int count);

    List<LocDataDef.LocWifiInfo> getCurrentWifiList();

    void destroy();
}

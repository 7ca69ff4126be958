/*
 * Carries a driving licence identification result as a CarInfoItem, together with two flags.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

@Keep
public class EventMsgDrivingLicenseIdentResult {
    public boolean update = true;
    public CarInfoItem carInfoItem;
    public boolean fail3Count;

    /**
     * Leaves fail3Count false. In both constructors update is true unless changed afterwards.
     */
    public EventMsgDrivingLicenseIdentResult(CarInfoItem item) {
        carInfoItem = item;
    }

    public EventMsgDrivingLicenseIdentResult(CarInfoItem item, boolean fail3) {
        carInfoItem = item;
        fail3Count = fail3;
    }
}

/*
 * Wraps the CarInfo chosen as a brand. The field stays public and mutable after construction.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

import com.didichuxing.didiam.bizcarcenter.CarInfo;

@Keep
public class EventMsgSelectBrandResult {
    public CarInfo brand;

    public EventMsgSelectBrandResult(CarInfo item) {
        brand = item;
    }
}

/*
 * Event object that wraps one CarInfo and holds it, as given to the constructor, in the public
 * brand field.
 */
package com.didichuxing.didiam.bizcarcenter.eventbus;

import androidx.annotation.Keep;

import com.didichuxing.didiam.bizcarcenter.CarInfo;

@Keep
public class EventMsgSelectBrandResult {
    public CarInfo brand;

    public EventMsgSelectBrandResult(CarInfo brand) {
        this.brand = brand;
    }
}

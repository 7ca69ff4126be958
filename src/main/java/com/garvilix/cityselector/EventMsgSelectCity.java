/*
 * Event posted on the default EventBus for a city pick, kept through code shrinking.
 */
package com.garvilix.cityselector;

import androidx.annotation.Keep;

@Keep
public class EventMsgSelectCity {
    public City oldCity;
    public City newCity;
    public int cityProviderType;
}

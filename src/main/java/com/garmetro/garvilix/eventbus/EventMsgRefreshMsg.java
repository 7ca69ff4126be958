/*
 * Carries one final flag telling whether a new message exists.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

@Keep
public class EventMsgRefreshMsg {
    public final boolean hasNewMessage;

    public EventMsgRefreshMsg(boolean hasNew) {
        hasNewMessage = hasNew;
    }
}

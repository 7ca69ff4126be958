/*
 * Carries a tab position as an int. The constructor does not check its range.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

@Keep
public class EventMsgSetMainTabPosition {
    public int tabPosition;

    public EventMsgSetMainTabPosition(int position) {
        tabPosition = position;
    }
}

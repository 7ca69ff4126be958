/*
 * Has no state; DUMMY lets callers reuse one shared instance.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

@Keep
public class EventSplashMoveOn {

    public static EventSplashMoveOn DUMMY = new EventSplashMoveOn();
}

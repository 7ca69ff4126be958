/*
 * Carries a single flag telling whether car owner identification succeeded.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

@Keep
public class EventMsgCarOwnerIdentSuccess {
    public boolean ownerIdentSuccess;

    public EventMsgCarOwnerIdentSuccess(boolean success) {
        this.ownerIdentSuccess = success;
    }
}

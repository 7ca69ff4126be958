/*
 * Event object that carries one flag telling whether car owner identification succeeded; the
 * constructor sets it.
 */
package com.didichuxing.didiam.bizcarcenter.eventbus;

import androidx.annotation.Keep;

/**
 * 车主认证成功事件
 */
@Keep
public class EventMsgCarOwnerIdentSuccess {
    public boolean ownerIdentSuccess;

    public EventMsgCarOwnerIdentSuccess(boolean ownerIdentSuccess) {
        this.ownerIdentSuccess = ownerIdentSuccess;
    }
}

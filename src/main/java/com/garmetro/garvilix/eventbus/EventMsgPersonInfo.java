/*
 * Wraps one RpcPerson in a final field fixed at construction. Nothing checks it for null.
 */
package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

import com.gardenor.card.framework.bean.RpcPerson;

@Keep
public class EventMsgPersonInfo {
    public final RpcPerson mRpcPerson;

    public EventMsgPersonInfo(RpcPerson rpcPerson) {
        mRpcPerson = rpcPerson;
    }
}

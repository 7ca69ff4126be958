/*
 * Stand-in for the push protocol's message types (outside code, a Wire enum generated from the
 * push protocol's .proto, which is not at hand). It holds the one type the program names, the
 * push-message request; its number is this stand-in's own, as no file gives the protocol's.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(1);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}

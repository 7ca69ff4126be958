/*
 * Stand-in for the push SDK's push message (outside code, a Wire message class generated from the
 * push protocol's .proto, which is not at hand). It declares the one field the program reads, the
 * message's sub-type (tag 1 in this stand-in); Wire keeps whatever else a payload carries as
 * unknown fields.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PushMsg extends Message {
    public static final Integer DEFAULT_TYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;

    public PushMsg(Integer type) {
        this.type = type;
    }

    private PushMsg(Builder builder) {
        this(builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof PushMsg && equals(type, ((PushMsg) other).type));
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}

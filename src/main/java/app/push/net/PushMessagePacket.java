/*
 * Packet that carries the raw message type and body together with the parsed PushMsg. Dispatcher
 * builds it through the fluent Builder and delivers it to handlers keyed by push subtype.
 */
package app.push.net;

import com.didi.sdk.protobuf.PushMsg;

public class PushMessagePacket extends BasePacket {
    public PushMsg pushMsg;

    public PushMsg getPushMsg() {
        return this.pushMsg;
    }

    /**
     * Copies the builder's fields. Later builder setter calls do not change the packet, though the
     * body array itself is shared.
     */
    public PushMessagePacket(Builder builder) {
        this.msgType = builder.msgType;
        this.body = builder.body;
        this.pushMsg = Builder.getPushMsg(builder);
    }

    public static final class Builder extends BasePacket.BasePacketBuilder<PushMessagePacket> {
        public PushMsg pushMsg;

        /**
         * These overrides return Builder, so a chain started with setMsgType can still reach
         * setPushMessage.
         */
        @Override
        public Builder setMsgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        @Override
        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setPushMessage(PushMsg pushMessage) {
            this.pushMsg = pushMessage;
            return this;
        }

        @Override
        public PushMessagePacket build() {
            return new PushMessagePacket(this);
        }

        /**
         * Static accessor used by the packet constructor.
         */
        public static PushMsg getPushMsg(Builder b) {
            return b.pushMsg;
        }
    }
}

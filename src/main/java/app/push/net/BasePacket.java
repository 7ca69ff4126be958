/*
 * Packets carry a message type and a body. Each concrete packet pairs with a builder subclass
 * whose build() creates it.
 */
package app.push.net;

/**
 * 包的基类，包括消息类型和消息体
 */
public abstract class BasePacket {
    public int msgType;
    public byte[] body;

    public int getMsgType() {
        return msgType;
    }

    public byte[] getBody() {
        return body;
    }

    public static abstract class BasePacketBuilder<T extends BasePacket> {
        public int msgType;
        public byte[] body;

        /**
         * Subclasses implement this to construct their own packet type from the builder's fields.
         */
        public abstract T build();

        public BasePacketBuilder<T> setMsgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public BasePacketBuilder<T> setBody(byte[] body) {
            this.body = body;
            return this;
        }
    }
}

/*
 * A response packet adds a payload to the base type and body. It can only be built through its
 * builder, since the constructor is private.
 */
package app.push.net;

public class ResponsePacket extends BasePacket {
    public byte[] payload;

    private ResponsePacket(ResponsePacketBuilder responsePacketBuilder) {
        this.msgType = responsePacketBuilder.msgType;
        this.body = responsePacketBuilder.body;
        this.payload = responsePacketBuilder.payload;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    /**
     * build() copies the three fields by reference.
     */
    public static final class ResponsePacketBuilder extends BasePacketBuilder<ResponsePacket> {
        private byte[] payload;

        @Override
        public ResponsePacket build() {
            return new ResponsePacket(this);
        }

        /**
         * Overridden to return ResponsePacketBuilder so a chain can still reach setPayload; the
         * base setters' return type would hide it.
         */
        @Override
        public ResponsePacketBuilder setBody(byte[] bArr) {
            this.body = bArr;
            return this;
        }

        @Override
        public ResponsePacketBuilder setMsgType(int i) {
            this.msgType = i;
            return this;
        }

        public ResponsePacketBuilder setPayload(byte[] bArr) {
            this.payload = bArr;
            return this;
        }
    }
}

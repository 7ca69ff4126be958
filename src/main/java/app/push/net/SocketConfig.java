/*
 * Settings for one outgoing packet: header, payload, protocol version, timeout and compression
 * flag. SocketConfigBuilder collects them through chained setters, and build() passes itself to
 * the constructor, which copies each field. The result is the type PushConnection2.send accepts.
 */
package app.push.net;

/**
 * 发包字段，包括消息头、payload、超时和是否压缩的字段
 */
public class SocketConfig {
    public byte[] header;
    public int version;

    public int timeout;
    public byte[] payload;
    public boolean isCompressed;

    /**
     * Arrays are copied by reference, so later changes to the builder's arrays show through in
     * this config.
     */
    public SocketConfig(SocketConfigBuilder socketConfigBuilder) {
        this.version = socketConfigBuilder.version;
        this.header = socketConfigBuilder.header;
        this.payload = socketConfigBuilder.payload;
        this.timeout = socketConfigBuilder.timeout;
        this.isCompressed = socketConfigBuilder.isCompressed;
    }

    public byte[] getHeader() {
        return this.header;
    }

    public int getVersion() {
        return this.version;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public boolean isCompressed() {
        return this.isCompressed;
    }

    /**
     * A setter that is never called leaves its field at the Java default: null arrays, zero
     * version and timeout, and no compression.
     */
    public static final class SocketConfigBuilder {
        private byte[] header;
        private byte[] payload;
        private boolean isCompressed;
        private int timeout;
        private int version;

        /**
         * Each build() makes a new SocketConfig, so one builder can produce several configs.
         */
        public SocketConfig build() {
            return new SocketConfig(this);
        }

        public SocketConfigBuilder setCompressed(boolean z) {
            this.isCompressed = z;
            return this;
        }

        public SocketConfigBuilder setHeader(byte[] bArr) {
            this.header = bArr;
            return this;
        }

        public SocketConfigBuilder setPayload(byte[] bArr) {
            this.payload = bArr;
            return this;
        }

        public SocketConfigBuilder setTimeout(int i) {
            this.timeout = i;
            return this;
        }

        public SocketConfigBuilder setVersion(int i) {
            this.version = i;
            return this;
        }
    }
}

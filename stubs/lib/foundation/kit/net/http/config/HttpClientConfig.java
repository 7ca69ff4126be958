/* Stand-in for the foundation kit's HTTP client settings (outside code): the timeouts a request of
 * one tag is sent with; newBuilder() makes a changed copy. */
package lib.foundation.kit.net.http.config;

public class HttpClientConfig {

    public final long connectTimeoutMillis;
    public final long readTimeoutMillis;
    public final long writeTimeoutMillis;

    public HttpClientConfig(long connectTimeoutMillis, long readTimeoutMillis) {
        this(connectTimeoutMillis, readTimeoutMillis, readTimeoutMillis);
    }

    public HttpClientConfig(long connectTimeoutMillis, long readTimeoutMillis, long writeTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.writeTimeoutMillis = writeTimeoutMillis;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private long connect;
        private long read;
        private long write;

        Builder(HttpClientConfig from) {
            connect = from.connectTimeoutMillis;
            read = from.readTimeoutMillis;
            write = from.writeTimeoutMillis;
        }

        public Builder setConnectTimeout(long millis) {
            connect = millis;
            return this;
        }

        public Builder setReadTimeout(long millis) {
            read = millis;
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            write = millis;
            return this;
        }

        public HttpClientConfig build() {
            return new HttpClientConfig(connect, read, write);
        }
    }
}

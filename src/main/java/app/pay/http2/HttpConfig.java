/*
 * Immutable settings for HttpClientImpl, filled in through Builder; init reads the timeouts and
 * hostname verifier once, and every request reads the default headers.
 */
package app.pay.http2;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class HttpConfig {

    public final long connectTimeout;
    public final long readTimeout;
    public final long writeTimeout;

    public final HostnameVerifier hostnameVerifier;
    public final Map<String, String> headers;

    public static class Builder {

        /**
         * Each timeout defaults to 10 * 1000 = 10000 when its setter is not called; the value is
         * passed unchanged to the RPC client builder.
         */
        private long connectTimeout = 10 * 1000L;
        private long readTimeout = 10 * 1000L;
        private long writeTimeout = 10 * 1000L;

        /**
         * Left null unless set; headers are likewise null by default, and the post methods skip a
         * null map.
         */
        private HostnameVerifier hostnameVerifier;
        private Map<String, String> headers;

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }

    private HttpConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;

        hostnameVerifier = builder.hostnameVerifier;
        // The map is kept by reference, not copied, so later changes to it show up in later
        // requests.
        headers = builder.headers;
    }
}

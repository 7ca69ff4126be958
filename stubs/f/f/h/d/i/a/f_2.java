/* Stand-in for the MFE network library's client settings under the short name the Hummer
 * containers use (outside code by this product's maker; its short name left as the code has it):
 * the HTTP settings a request tag is sent with, kept by lib.mfe.service.net.CacheManager; b() makes
 * a changed copy (its three timeouts, and interceptors that requests of the tag go through). */
package f.f.h.d.i.a;

import lib.foundation.kit.net.http.config.HttpClientConfig;

public class f_2 extends HttpClientConfig {

    public final java.util.List<app.rpc.Interceptor<?, ?>> interceptors;

    public f_2(long connectTimeoutMillis, long readTimeoutMillis) {
        this(connectTimeoutMillis, readTimeoutMillis, readTimeoutMillis, java.util.Collections.emptyList());
    }

    f_2(long connect, long read, long write, java.util.List<app.rpc.Interceptor<?, ?>> interceptors) {
        super(connect, read, write);
        this.interceptors = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(interceptors));
    }

    public Builder b() {
        return new Builder(this);
    }

    /** A changed copy of the settings. */
    public static final class Builder {
        private long connect;
        private long read;
        private long write;
        private final java.util.List<app.rpc.Interceptor<?, ?>> interceptors;

        Builder(f_2 from) {
            connect = from.connectTimeoutMillis;
            read = from.readTimeoutMillis;
            write = from.writeTimeoutMillis;
            interceptors = new java.util.ArrayList<>(from.interceptors);
        }

        /** The connect timeout. */
        public Builder a(long millis) {
            connect = millis;
            return this;
        }

        /** The write timeout. */
        public Builder b(long millis) {
            write = millis;
            return this;
        }

        /** The read timeout. */
        public Builder c(long millis) {
            read = millis;
            return this;
        }

        /** Adds an interceptor, after the ones added before. */
        public Builder a(app.rpc.Interceptor<?, ?> interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public f_2 build() {
            return new f_2(connect, read, write, interceptors);
        }
    }
}

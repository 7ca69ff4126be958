/* Stand-in for the foundation kit's HTTP client settings (outside code): the timeouts a request of
 * one tag is sent with. */
package lib.foundation.kit.net.http.config;

public class HttpClientConfig {

    public final long connectTimeoutMillis;
    public final long readTimeoutMillis;

    public HttpClientConfig(long connectTimeoutMillis, long readTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }
}

/* Stand-in for the MFE network library's client settings under the short name the Hummer
 * containers use (outside code by this product's maker; its short name left as the code has it):
 * the HTTP settings a request tag is sent with, kept by lib.mfe.service.net.CacheManager. */
package f.f.h.d.i.a;

import lib.foundation.kit.net.http.config.HttpClientConfig;

public class f_2 extends HttpClientConfig {

    public f_2(long connectTimeoutMillis, long readTimeoutMillis) {
        super(connectTimeoutMillis, readTimeoutMillis);
    }
}

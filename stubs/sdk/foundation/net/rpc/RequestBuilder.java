/* Stand-in for the maker's RPC client factory under the name the pay Hummer view imports (outside
 * code by this product's maker): the HTTP client settings of a scheme, the RPC layer's defaults
 * (15 s timeouts); the requests themselves go through the stand-in requesters. */
package sdk.foundation.net.rpc;

import android.content.Context;

import lib.foundation.kit.net.http.config.HttpClientConfig;

public class RequestBuilder {

    public static final long DEFAULT_TIMEOUT_MILLIS = 15000;

    public RequestBuilder(Context context) {
    }

    public HttpClientConfig getClient(String scheme) {
        return new HttpClientConfig(DEFAULT_TIMEOUT_MILLIS, DEFAULT_TIMEOUT_MILLIS, DEFAULT_TIMEOUT_MILLIS);
    }
}

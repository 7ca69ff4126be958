/* Stand-in for the MFE network library's client factory under the short name the wallet's
 * password page uses (outside code by this product's maker; its short name left as the code has
 * it): the HTTP settings of a new client for a scheme, starting from the store's default settings
 * (lib.mfe.service.net.CacheManager). */
package f.f.h.e;

import android.content.Context;

import lib.foundation.kit.net.http.config.HttpClientConfig;
import lib.mfe.service.net.CacheManager;

public class n_2 {

    private final Context context;

    public n_2(Context context) {
        this.context = context;
    }

    public HttpClientConfig a(String scheme) {
        HttpClientConfig d = CacheManager.getInstance().getDefaultConfig();
        return new f.f.h.d.i.a.f_2(d.connectTimeoutMillis, d.readTimeoutMillis);
    }
}

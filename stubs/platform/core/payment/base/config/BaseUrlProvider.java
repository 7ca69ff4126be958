/* Stand-in for the pay platform's server address table (outside code by this product's maker; its
 * servers can't be had): every kind of server is this machine's backend (the backend setting,
 * app.rpc.core.Backend); without the setting there is none. */
package platform.core.payment.base.config;

import app.rpc.core.Backend;

public final class BaseUrlProvider {

    private BaseUrlProvider() {
    }

    /** The pay server's address (the card pages' dynamic address): this machine's backend. */
    public static String getBaseUrl(android.content.Context context) {
        return Backend.base();
    }

    public static BaseUrlConfig getConfig(int type) {
        String base = Backend.base();
        return base == null ? null : new BaseUrlConfig(base, base, base);
    }
}

/* Stand-in for the MFE platform's service registry (outside code by this product's maker): the
 * platform's locator (app.platform.core.locator.ServiceProvider) under the name the adapters use. */
package lib.mfe.service.registry;

import app.platform.core.locator.ServiceProvider;

public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceProvider.obtain(type, null);
    }
}

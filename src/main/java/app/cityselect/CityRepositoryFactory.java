/*
 * Builds the shared city repository on first request, using the application context taken from the
 * service registry.
 */
package app.cityselect;

import app.lifecycle.LazySingleton;
import app.router.ServiceRegistry;

public final class CityRepositoryFactory extends LazySingleton<CityRepository> {
    @Override
    public CityRepository create() {
        return new CityRepository(ServiceRegistry.getAppEnvironment()
                                                 .getApplication());
    }
}

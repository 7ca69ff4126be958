/*
 * Part of the service-loader library's stand-in (outside code that can't be had): the providers
 * registered for a service, one new instance each, from the app's own registry
 * (app.factories.ServiceRegistry through ProviderLoader).
 */
package f.e.i;

import java.util.Iterator;

import app.factories.ProviderLoader;

public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    protected ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <S> Iterator<S> load(Class<S> service) {
        return ProviderLoader.load(service).iterator();
    }
}

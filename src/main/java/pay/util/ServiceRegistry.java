/*
 * Caches service implementations per interface class, loading the first provider from
 * ProviderLoader on a miss, with one shared instance exposed through getInstance.
 */
package pay.util;

import app.factories.ProviderLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator for SPI components.
 *
 */
public class ServiceRegistry {

    public Map<Class, Object> services = new ConcurrentHashMap<>();

    /**
     * Resolves a service by its interface class with optional alias.
     */
    public <S> S getService(Class<S> serviceClass, String alias) {
        Object service = services.get(serviceClass);

        // Nothing is cached when no provider is found, so a later call tries loading again.
        if (service == null) {
            Iterator iterator = ProviderLoader.loadWithAlias(serviceClass, alias).iterator();
            if (iterator.hasNext()) {
                service = iterator.next();
                // The key is the class alone, so later calls get this instance whatever alias they
                // pass.
                services.put(serviceClass, service);
            } else {
                service = null;
            }
        }

        return (S) service;
    }

    //<editor-fold defaultstate="" desc="Singleton Pattern">

    public ServiceRegistry() {
    }

    /**
     * The holder class is initialized on the first getInstance call, creating the instance lazily.
     */
    private static class SingletonHolder {

        public static ServiceRegistry instance = new ServiceRegistry();

        public static ServiceRegistry getInstance() {
            return SingletonHolder.instance;
        }

    }

    public static ServiceRegistry getInstance() {
        return SingletonHolder.getInstance();
    }
    //</editor-fold>
}

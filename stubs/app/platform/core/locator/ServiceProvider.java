/* Stand-in for the MFE platform's service locator (outside code by this product's maker): the
 * service a caller already holds, else the app's own (registered for the type, ProviderLoader, with
 * the @ProvidesService bindings of ProvidesServiceTable),
 * else the platform's stand-in (StandInServices). */
package app.platform.core.locator;

import java.util.HashMap;
import java.util.Map;

import app.factories.ProviderLoader;
import lib.mfe.adapter.common.hummer.observer.HummerEventObserver;
import app.platform.services.ApolloService;
import app.platform.services.LoggerService;
import app.platform.services.StandInServices;
import app.platform.services.StorageService;
import app.platform.services.TrackerService;

public final class ServiceProvider {
    private static final Map<Class<?>, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(ApolloService.class, new StandInServices.Toggles());
        DEFAULTS.put(LoggerService.class, new StandInServices.Logs());
        DEFAULTS.put(StorageService.class, new StandInServices.Storage());
        DEFAULTS.put(TrackerService.class, new StandInServices.Tracker());
        DEFAULTS.put(HummerEventObserver.class, new StandInServices.Events());
    }

    private ServiceProvider() {
    }

    public static <T> T obtain(Class<T> type, T cached) {
        if (cached != null) {
            return cached;
        }
        T own = ProviderLoader.load(type).getFirst();
        if (own != null) {
            return own;
        }
        Object fallback = DEFAULTS.get(type);
        if (fallback == null) {
            throw new IllegalStateException("no service " + type.getName());
        }
        return type.cast(fallback);
    }
}

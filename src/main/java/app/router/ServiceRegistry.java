/*
 * Gives each service interface one shared instance, kept in a static map keyed by type. getService
 * answers from the map; otherwise it loads the first provider through ServiceUtils, and if there
 * is none it builds a proxy whose calls all go to FallbackInvocationHandler. Either way the result
 * is stored. The typed getters wrap getService, except getRouter, which returns the AppRouter
 * singleton.
 */
package app.router;

import app.router.spi.AppEnvironment;
import app.router.spi.CityService;
import app.router.spi.EventReporter;
import app.router.spi.UserAccount;
import app.router.spi.UserInfoProvider;
import app.util5.ServiceUtils;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    public static Map<Class, Object> services = new HashMap<>();

    public static AppEnvironment getAppEnvironment() {
        return getService(AppEnvironment.class);
    }

    public static EventReporter getEventReporter() {
        return getService(EventReporter.class);
    }

    public static AppRouter getRouter() {
        return AppRouter.getInstance();
    }

    public static CityService getCityService() {
        return getService(CityService.class);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return getService(UserInfoProvider.class);
    }

    public static UserAccount getUserAccount() {
        return getService(UserAccount.class);
    }

    public static <T> T getService(Class<T> type) {
        if (services.get(type) != null) {
            return (T) services.get(type);
        } else {
            Object instance = ServiceUtils.loadFirst(type);
            if (instance == null) {
                // Proxy only implements interfaces, so a class type with no provider fails here.
                instance = Proxy.newProxyInstance(type.getClassLoader(),
                        new Class[]{type}, new FallbackInvocationHandler(type));
            }
            // The fallback is stored too, so later calls never retry the provider lookup for that
            // type.
            services.put(type, instance);
            return (T) instance;
        }
    }

}

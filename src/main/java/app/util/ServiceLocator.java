package app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance per class, made with its no-argument constructor on the first request
 * and kept for the process; for an interface, the first provider the service registry
 * (app.factories.ServiceRegistry, with the @ProvidesService bindings of ProvidesServiceTable) has
 * for it.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private ServiceLocator() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            if (clazz.isInterface()) {
                instance = app.factories.ProviderLoader.load(clazz).getFirst();
                if (instance == null) {
                    throw new IllegalStateException("no provider registered for " + clazz.getName());
                }
            } else {
                try {
                    java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }

    public static <T> T get(Context context, Class<T> clazz) {
        return get(clazz);
    }
}

package pay.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per class (QQPayManager, WxPayManager): made with the class's no-argument
 * constructor on first use, kept until it is removed, after which the next use makes a new one.
 */
public final class InstanceRegistry {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private InstanceRegistry() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }

    public static synchronized void remove(Class<?> type) {
        INSTANCES.remove(type);
    }
}

/* Stand-in for the Hummer engine's component registry (outside code by this product's maker, not
 * rebuilt): the classes marked @Component that a page's script may call, by the component's name. */
package com.didi.hummer.register;

import com.didi.hummer.annotation.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HummerRegister {

    private static final Map<String, Class<?>> COMPONENTS = new ConcurrentHashMap<>();

    private HummerRegister() {
    }

    /** Registers a @Component class under its name (the class's simple name when it gives none). */
    public static void register(Class<?> componentClass) {
        Component component = componentClass.getAnnotation(Component.class);
        String name = component == null || component.value().isEmpty()
                ? componentClass.getSimpleName() : component.value();
        COMPONENTS.put(name, componentClass);
    }

    public static Map<String, Class<?>> components() {
        return COMPONENTS;
    }
}

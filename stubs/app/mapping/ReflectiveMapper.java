package app.mapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP library's object mapper (outside code): an object's fields by name, as
 * the request parameters of a params object.
 */
public final class ReflectiveMapper {

    private ReflectiveMapper() {
    }

    /**
     * The instance fields of the object and its superclasses (the class's own first); with
     * skipNulls, fields that hold null are left out. A null object gives an empty map. The keys
     * are the field names, typed as the caller's map needs.
     */
    @SuppressWarnings("unchecked")
    public static <K> Map<K, Object> toMap(Object object, boolean skipNulls) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (object == null) {
            return (Map<K, Object>) map;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null || !skipNulls) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // a field the runtime keeps closed is not a parameter
                }
            }
        }
        return (Map<K, Object>) map;
    }
}

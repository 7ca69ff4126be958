package upgrade.params;

import java.lang.reflect.Method;

/** Stand-in for the upgrade SDK's reflection helper (outside code): calls a static method by name. */
public final class ReflectionHelper {
    private ReflectionHelper() {}

    /** The method's result, or null when it is missing or throws. */
    public static Object invokeStaticMethod(Class<?> cls, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method m = cls.getMethod(name, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

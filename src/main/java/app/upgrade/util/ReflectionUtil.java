/*
 * Resolves classes, declared fields and declared methods by name and makes them accessible.
 * Class.forName, getDeclaredMethod and getDeclaredField are reached only through Method objects
 * captured once in the static block, and isReady gates every lookup on those three handles. The
 * setter, getter and invoker sit on top of getField and getMethod, and each turns a failure into a
 * printed stack trace plus a fallback result: nothing, defValue or null.
 */
package app.upgrade.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that look up fields and methods through reflected Class methods.
 *
 */
public class ReflectionUtil {
    public static final String TAG = "ReflectionUtil";
    public static Method forNameMethod;
    public static Method getDeclaredMethodMethod;
    public static Method getDeclaredFieldMethod;

    static {
        // If any of the three lookups throws, the handles found so far stay set and the rest stay
        // null, so isReady returns false and every lookup yields null.
        try {
            final Class<?>[] paramForName = {String.class};
            forNameMethod = Class.class.getDeclaredMethod("forName", paramForName);

            final Class<?>[] paramFieldName = {String.class, Class[].class};
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", paramFieldName);

            final Class<?>[] paramField = {String.class};
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", paramField);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the field can't be found; errors from set, such as a wrong value type, are
     * printed and swallowed.
     */
    public static void setFieldValue(@NonNull Object object, @NonNull String classname, @NonNull String fieldName,
                                     Object newValue) {
        try {
            Field field = getField(classname, fieldName);
            if (field != null) {
                field.set(object, newValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns defValue when the field is missing or reading it throws; otherwise the field's
     * current value.
     */
    @NonNull
    public static Object getFieldValue(@NonNull Object object, @NonNull String classname, @NonNull String fieldname,
                                       @NonNull Object defValue) {
        try {
            Field field = getField(classname, fieldname);
            if (field != null) {
                defValue = field.get(object);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Returns the method's result, or null when it can't be found, when it throws, or when it
     * returns void.
     */
    public static Object invokeMethod(@NonNull Object object, @NonNull String classname, @NonNull String methodName,
                                      Class[] methodParClasses, Object... params) {

        Object obj = null;
        try {
            Method method = getMethod(classname, methodName, methodParClasses);
            if (method != null) {
                obj = method.invoke(object, params);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Nullable
    public static Field getField(@NonNull String classname, @NonNull String fieldname) {

        Field field = null;

        if (isReady()) {

            try {
                // Only fields declared by that exact class are found, not inherited ones; a miss
                // throws inside invoke, so field stays null.
                final Class<?> clazz = (Class<?>) forNameMethod.invoke(null, classname);
                final Object[] paramField = {fieldname};
                field = (Field) getDeclaredFieldMethod.invoke(clazz, paramField);
                field.setAccessible(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    @Nullable
    public static Method getMethod(@NonNull String classname, @NonNull String methodName, Class[] methodParClasses) {
        Method method = null;

        if (isReady()) {

            try {
                final Class<?> clazz = (Class<?>) forNameMethod.invoke(null, classname);
                // Arguments follow getDeclaredMethod's order: the name, then the parameter-type
                // array as its varargs, which must match the declared types exactly.
                final Object[] paramMethod = {methodName, methodParClasses};
                method = (Method) getDeclaredMethodMethod.invoke(clazz, paramMethod);
                method.setAccessible(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    /**
     * Test whether the reflection method is available.
     *
     * @return boolean
     */
    public static boolean isReady() {
        return !(forNameMethod == null || getDeclaredMethodMethod == null || getDeclaredFieldMethod == null);
    }
}

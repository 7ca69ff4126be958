package platform.sdk.core.kit.state;

import android.os.Bundle;
import android.os.Parcelable;

import com.didi.sdk.fastframe.view.SaveState;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Stand-in for the framework's instance-state keeper (outside code): writes the @SaveState fields
 * of an object (its class and superclasses) into a Bundle, and puts them back from one.
 */
public final class PostInertialTask {
    private PostInertialTask() {}

    private static String key(Field f) {
        return f.getDeclaringClass().getName() + "#" + f.getName();
    }

    public static void save(Bundle bundle, Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(SaveState.class)) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(target);
                    if (v instanceof Parcelable) bundle.putParcelable(key(f), (Parcelable) v);
                    else if (v == null || v instanceof Serializable) bundle.putSerializable(key(f), (Serializable) v);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    public static void restore(Bundle bundle, Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(SaveState.class) || !bundle.containsKey(key(f))) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, bundle.get(key(f)));
                } catch (IllegalAccessException | IllegalArgumentException ignored) {
                }
            }
        }
    }
}

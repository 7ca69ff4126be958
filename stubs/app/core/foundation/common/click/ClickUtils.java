package app.core.foundation.common.click;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the foundation SDK's click helper (outside code): chains one more click listener
 * behind the one a view already has, so a tap runs the view's own listener and then the added one.
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    public static void chainClickListener(View view, View.OnClickListener added) {
        final View.OnClickListener first = currentListener(view);
        view.setOnClickListener(v -> {
            if (first != null) {
                first.onClick(v);
            }
            added.onClick(v);
        });
    }

    /** The view's click listener, read from its listener holder (the framework has no getter). */
    static View.OnClickListener currentListener(View view) {
        try {
            Method info = View.class.getDeclaredMethod("getListenerInfo");
            info.setAccessible(true);
            Object holder = info.invoke(view);
            Field field = holder.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read the view's click listener", e);
        }
    }
}

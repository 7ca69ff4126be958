/*
 * Null-safe helpers that drive a Module through its lifecycle. init and destroy reach every
 * non-null Module. start, resume, pause and stop reach only Modules that also implement
 * LifecycleListener and skip the rest. The combined helpers fix the order of each pair.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;

import lifecycle.LifecycleListener;
import lifecycle.Module;
import lifecycle.ResultCallback;

public class ComponentLifecycle {
    public static void init(Module component, Context context, Bundle bundle,
                            ResultCallback callback) {
        if (component != null) {
            component.init(context, bundle, callback);
        }
    }

    public static void start(Module component) {
        if (component != null && component instanceof LifecycleListener) {
            ((LifecycleListener) component).onStart();
        }
    }

    public static void resume(Module component) {
        if (component != null && component instanceof LifecycleListener) {
            ((LifecycleListener) component).onResume();
        }
    }

    public static void startAndResume(Module component) {
        start(component);
        resume(component);
    }

    public static void pause(Module component) {
        if (component != null && component instanceof LifecycleListener) {
            ((LifecycleListener) component).onPause();
        }
    }

    public static void stop(Module component) {
        if (component != null && component instanceof LifecycleListener) {
            ((LifecycleListener) component).onStop();
        }
    }

    /**
     * The order is pause then stop, the reverse of startAndResume.
     */
    public static void pauseAndStop(Module component) {
        pause(component);
        stop(component);
    }

    public static void destroy(Module component) {
        if (component != null) {
            component.onDestroy();
        }
    }

    /**
     * No pause is sent here, so a caller that needs onPause calls pause first, as Navigator does
     * before starting the next component.
     */
    public static void stopAndDestroy(Module component) {
        stop(component);
        destroy(component);
    }
}

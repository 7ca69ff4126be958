/*
 * Process-wide static slots for two hooks, a StateChecker and a ResultListener. One part of the
 * app sets them and another reads them, and clear resets both to null.
 */
package app.bridge.registry;

import android.content.Context;

public class CallbackRegistry {
    /**
     * Static and unsynchronised: the last setter wins, and readers must handle null before
     * anything is set or after clear.
     */
    public static StateChecker stateChecker;
    public static ResultListener resultListener;

    public static StateChecker getStateChecker() {
        return stateChecker;
    }

    public static void setStateChecker(StateChecker stateChecker) {
        CallbackRegistry.stateChecker = stateChecker;
    }

    public static ResultListener getResultListener() {
        return resultListener;
    }

    public static void setResultListener(ResultListener resultListener) {
        CallbackRegistry.resultListener = resultListener;
    }

    public static void clear() {
        stateChecker = null;
        resultListener = null;
    }

    public interface ResultListener {
        /**
         * Told whether an operation succeeded, together with the Context it ran in.
         */
        void onResult(Context context, boolean success);
    }

    public interface StateChecker {
        boolean check();
    }
}

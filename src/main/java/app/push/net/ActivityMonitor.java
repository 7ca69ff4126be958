/*
 * Tracks whether any of the app's activities is started, and tells registered StateListeners when
 * the count goes from none to one (shown) or from one back to none (hidden). register hands the
 * ForegroundTracker callbacks to the Application. Those callbacks maintain the activities list and
 * call dispatchState, which reaches the listeners through notifyListeners. Adding, removing and
 * notifying listeners all lock the listeners list.
 */
package app.push.net;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityMonitor {
    /**
     * Activities that have been started and not yet stopped. Whether this list is empty decides
     * between shown and hidden.
     */
    public ArrayList<Activity> activities = new ArrayList();

    public ArrayList<StateListener> listeners = new ArrayList();

    /**
     * Has no effect until register passes it to an Application.
     */
    public Application.ActivityLifecycleCallbacks callbacks = new ForegroundTracker(this);

    /**
     * Holder idiom: the JVM creates the single instance on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static ActivityMonitor instance = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return instance;
        }
    }

    public static ActivityMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessors let ForegroundTracker reach the list and the private notifyListeners.
     */
    public static ArrayList<Activity> getActivities(ActivityMonitor monitor) {
        return monitor.activities;
    }

    public static void dispatchState(ActivityMonitor monitor, int state) {
        monitor.notifyListeners(state);
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this.callbacks);
    }

    public void addListener(StateListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    private void notifyListeners(int state) {
        // The list is copied under the lock and the listeners are called outside it. A listener
        // may then add or remove listeners during onStateChanged without a
        // ConcurrentModificationException, and a slow listener does not hold the lock.
        List<StateListener> listenersCopy = new ArrayList();
        synchronized (this.listeners) {
            listenersCopy.addAll(this.listeners);
        }
        for (StateListener listener : listenersCopy) {
            listener.onStateChanged(state);
        }
    }

    public interface StateListener {
        int STATE_HIDDEN = 0;
        int STATE_SHOWN = 1;

        void onStateChanged(int stateChanged);
    }

    /**
     * Empty implementations of every lifecycle method, so a subclass overrides only the ones it
     * needs.
     */
    static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}

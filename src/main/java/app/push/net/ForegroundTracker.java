/*
 * Lifecycle callbacks that maintain ActivityMonitor's list of started activities. They fire
 * STATE_SHOWN when the first activity starts and STATE_HIDDEN when the last one stops.
 */
package app.push.net;

import android.app.Activity;

public class ForegroundTracker extends ActivityMonitor.ActivityCallbacks {
    public final ActivityMonitor monitor;

    public ForegroundTracker(ActivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Emptiness is checked before adding, so only the step from zero to one started activity
        // notifies.
        if (ActivityMonitor.getActivities(this.monitor).isEmpty()) {
            ActivityMonitor.dispatchState(this.monitor, ActivityMonitor.StateListener.STATE_SHOWN);
        }
        ActivityMonitor.getActivities(this.monitor).add(activity);
    }

    public void onActivityStopped(Activity activity) {
        // Removing comes before the check. With two activities started, stopping one sends
        // nothing; stopping the second sends STATE_HIDDEN.
        ActivityMonitor.getActivities(this.monitor).remove(activity);
        if (ActivityMonitor.getActivities(this.monitor).isEmpty()) {
            ActivityMonitor.dispatchState(this.monitor, ActivityMonitor.StateListener.STATE_HIDDEN);
        }
    }
}

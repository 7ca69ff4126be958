/*
 * Keeps ForegroundTracker.activityCount equal to the number of main-class activities created but
 * not yet destroyed. It adds one on create and subtracts one on destroy; every other callback is
 * the adapter's empty default.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

public class ActivityTaskCallbacks extends ForegroundTracker.ActivityLifecycleAdapter {
    public final ForegroundTracker manager;

    public ActivityTaskCallbacks(ForegroundTracker manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (ForegroundTracker.isMainActivity(manager, activity.getClass())) {
            ForegroundTracker.incrementActivityCount(manager);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ForegroundTracker.isMainActivity(manager, activity.getClass())) {
            ForegroundTracker.decrementActivityCount(manager);
        }
    }
}

package app.settings.actions;

import android.app.Activity;

import app.core.ForegroundTracker;

/**
 * Keeps the activity in front (currentActivity) for the feedback SDK's activity provider: set when
 * an activity resumes, cleared when that activity is destroyed.
 */
public class SettingActivityLifecycleCallbacks extends ForegroundTracker.ActivityLifecycleAdapter {

    public static Activity currentActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}

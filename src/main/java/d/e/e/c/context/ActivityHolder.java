/*
 * Keeps a static weak reference to the current Activity, so it can be reached anywhere without
 * keeping it alive; getCurrentActivity returns null when none was set or it was collected.
 */
package d.e.e.c.context;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {

    public static WeakReference<Activity> currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        // Passing null clears the held reference instead of replacing it.
        if(activity == null && currentActivity != null) {
            currentActivity.clear();
            return;
        }
        currentActivity = new WeakReference<>(activity);
    }

}

/*
 * Reports whether an activity is finishing or, on API 17 and later, destroyed; a null activity
 * gives false.
 */
package ui.tip;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity != null && (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()));
    }
}

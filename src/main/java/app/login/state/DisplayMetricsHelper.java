/*
 * Static cache for screen width and density. The width comes from setCachedWidthPixels, or from
 * the context's display metrics when none is set. Density is read once and then kept.
 */
package app.login.state;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayMetricsHelper {
    public static int cachedWidthPixels;
    public static float cachedDensity;
    public static final String TAG = "LoginDisplayMetrics";

    public static void setCachedWidthPixels(int width) {
        cachedWidthPixels = width;
    }

    // Falls back to the current display metrics when no width has been set.
    public static int getWidthPixels(Context context) {
        // Zero or a negative value means unset. This path reads and logs on every call and stores
        // nothing.
        if(cachedWidthPixels <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            LoginLogger.log("LoginDisplayMetrics getWidthPixels:" + metrics.widthPixels);
            return metrics.widthPixels;
        } else {
            return cachedWidthPixels;
        }
    }

    public static float getDensity(Context context) {
        // Once a positive density is stored, later calls ignore the context they are given.
        if( cachedDensity <= 0) {
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }
}

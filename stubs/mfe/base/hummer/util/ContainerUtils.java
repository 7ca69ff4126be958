/* Stand-in for the MFE Hummer base library's container helper (outside code by this product's
 * maker): whether a container's activity can still be used. */
package mfe.base.hummer.util;

import android.app.Activity;

public final class ContainerUtils {

    private ContainerUtils() {
    }

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

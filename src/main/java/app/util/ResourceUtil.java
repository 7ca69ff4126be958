package app.util;

import android.content.Context;

/**
 * Reads the app's resources for callers that hold only a context.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}

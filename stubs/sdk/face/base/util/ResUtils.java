// Stand-in for the face SDK's resource helper: strings from the app context kept by ContextHolder.
package sdk.face.base.util;

import sdk.face.base.env.ContextHolder;

public final class ResUtils {
    private ResUtils() {
    }

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}

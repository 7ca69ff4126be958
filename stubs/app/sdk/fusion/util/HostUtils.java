/* Stand-in for the hybrid SDK's host helper (outside code): whether the app is a debug build. */
package app.sdk.fusion.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class HostUtils {

    private HostUtils() {
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

/* Stand-in for the support library's device state checks (outside code), on Android's PowerManager. */
package platform.support;

import android.content.Context;
import android.os.PowerManager;

public final class ContextStateChecks {

    private ContextStateChecks() {}

    public static boolean isDeviceIdle(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isDeviceIdleMode();
    }
}

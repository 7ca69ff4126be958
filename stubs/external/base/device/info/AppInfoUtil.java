/* Part of the maker's device info helpers (outside code, written from its callers): the phone's
 * brand. */
package external.base.device.info;

import android.content.Context;
import android.os.Build;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }
}

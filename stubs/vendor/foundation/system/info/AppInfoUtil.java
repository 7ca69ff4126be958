/* Part of the maker's system info helpers (outside code, written from its callers): the device
 * fingerprint, as the app's own device info (app.device.DeviceInfo) gives it, and the password of
 * the security SDK's key store (this install's own, kept with the device id). */
package vendor.foundation.system.info;

import android.content.Context;

import app.device.DeviceInfo;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getDdfp(Context context) {
        return DeviceInfo.getDdfp();
    }

    public static String getStorePassword() {
        return DeviceInfo.getDeviceId();
    }
}

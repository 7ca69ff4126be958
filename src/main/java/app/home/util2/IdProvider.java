/*
 * Gets the device identifier by delegating directly to DeviceUtil2.getDeviceId.
 */
package app.home.util2;

import app.util.DeviceUtil2;

public class IdProvider {
    public static String getId() {
        return DeviceUtil2.getDeviceId();
    }
}

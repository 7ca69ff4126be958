/*
 * Reports a tap as a double click when it comes within 500 ms of the previous one, using
 * DeviceInfo's timestamp and one static time shared by all callers.
 */
package app.util7;

import android.content.Context;

import app.device.DeviceInfo;

public class ClickGuard {

    public static long lastClickTime = 0;

    public static final long DOUBLE_CLICK_INTERVAL = 500;

    public static boolean isDoubleClick(Context context) {
        if (context == null) {
            return false;
        }
        long now = DeviceInfo.getTimestamp(context.getApplicationContext());
        long interval = now - lastClickTime;
        // The time is stored on every call, including those reported as double clicks, so tapping
        // every 400 ms keeps returning true.
        lastClickTime = now;

        if (interval > DOUBLE_CLICK_INTERVAL) {
            return false;
        }

        return true;
    }
}

package hyperlane.sdk.http;

import android.content.Context;
import android.provider.Settings;

import java.util.TimeZone;

/** Stand-in for the install-attribution SDK's device helpers (outside code), from Android's APIs. */
public final class DeviceUtils {

    private DeviceUtils() {}

    public static boolean isNumeric(String value) {
        return value != null && value.matches("\\d+");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getTimezoneOffsetMinutes() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}

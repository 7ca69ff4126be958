/* Stand-in for the pay library's settings helper (outside code by this product's maker): values in
 * the app's settings file "pay_sp". */
package lib.shared.pay.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtil {

    private SpUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pay_sp", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

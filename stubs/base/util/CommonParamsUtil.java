/*
 * Stand-in for the pay SDK's common parameters (outside code that can't be had): the SDK reads
 * them from the host app; here they come from the app's own session (UserSessionUtil: token, uid,
 * phone, city) and the device (language, OS).
 */
package base.util;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.global.UserSessionUtil;

public final class CommonParamsUtil {
    private CommonParamsUtil() {
    }

    /** The signed-in user: token, uid, phone and the trip city. */
    public static Map<String, Object> getUserParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserSessionUtil.getToken());
        params.put("uid", String.valueOf(UserSessionUtil.getUid()));
        params.put("phone", UserSessionUtil.getPhone());
        params.put("trip_city_id", String.valueOf(UserSessionUtil.getCityIdLegacy()));
        return params;
    }

    /** The user's parameters and the device's: language (as zh-CN), OS and its version. */
    public static HashMap<String, Object> getCommonParams(Context context) {
        HashMap<String, Object> params = new HashMap<>(getUserParams(context));
        Locale locale = Locale.getDefault();
        params.put("lang", locale.getLanguage() + "-" + locale.getCountry());
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }

    /** One common parameter as text, or null when there is none. */
    public static String getParam(Context context, String key) {
        Object value = getCommonParams(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The same parameter under the name the card number rules call. */
    public static String get(Context context, String key) {
        return getParam(context, key);
    }

    /** The same parameter under the name the sign SDK's API calls. */
    public static String getString(Context context, String key) {
        return getParam(context, key);
    }

    /** The SDK's hook run before a sign page closes on the server's alert: it tells the host's exit
     * listeners, which this app does not register, so there is nothing to tell. */
    public static void handleExit(FragmentActivity activity) {
    }

    /** The server refused the session's token: the user is signed out, so the next pay step asks
     * for a sign-in. */
    public static void handleTokenInvalid(Context context) {
        UserSessionUtil.clearUserInfo();
    }
}

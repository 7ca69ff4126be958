/* Stand-in for the pay platform's store of client facts (outside code by this product's maker; the
 * host app fills it there): the facts this app has, by key: the signed-in user (LoginStore: token,
 * uid, phone), the app (app_id, appversion, vcode) and the language; any other key (location,
 * device ids, channel) has no value. */
package platform.core.payment.base.util;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.login.store.LoginStore;
import platform.foundation.app.info.AppInfoUtil;

public final class ClientInfoStore {

    private ClientInfoStore() {
    }

    public static Object getInfo(Context context, String key) {
        switch (key) {
            case "token":
                return LoginStore.getInstance().getToken();
            case "uid":
                return LoginStore.getInstance().getUid();
            case "phone":
                return LoginStore.getInstance().getPhoneNumber();
            case "app_id":
                return context == null ? null : AppInfoUtil.getAppId(context);
            case "appversion":
                return context == null ? null : AppInfoUtil.getVersionName(context);
            case "vcode":
                return String.valueOf(AppInfoUtil.getVersionCode());
            case "lang":
                return Locale.getDefault().toLanguageTag();
            default:
                return null;
        }
    }

    public static Map<String, Object> getInfo(Context context, List<String> keys) {
        Map<String, Object> info = new HashMap<>();
        for (String key : keys) {
            info.put(key, getInfo(context, key));
        }
        return info;
    }

    public static String getString(Context context, String key) {
        Object value = getInfo(context, key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getAppId(Context context) {
        return getString(context, "app_id");
    }
}

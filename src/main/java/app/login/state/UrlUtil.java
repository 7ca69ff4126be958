/*
 * Builds page URLs with query parameters and hands them to the registered web-view listener.
 * openPage chooses between buildUrl, which adds the common request parameters from BaseParam
 * before the caller's, and appendParams alone. Both paths end in the same query-string joining.
 */
package app.login.state;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;
import app.login.listener.model.ActivityInfo;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    public static void openPage(Activity activity, String tag, String data, Map<String, String> map, boolean withCommonParams) {
        LoginListeners.WebViewListener listener = LoginListenerRegistry.getSendCodeListener();
        // Nothing is opened without a registered listener or an activity.
        if (listener != null && activity != null) {
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.setActivity(activity);
            activityInfo.setSourceTag(data);
            if (withCommonParams) {
                activityInfo.setTargetTag(buildUrl(activity, tag, map));
            } else {
                activityInfo.setTargetTag(appendParams(tag, map));
            }
            listener.callWebView(activityInfo);
        }
    }

    public static String buildUrl(Context context, String url, Map<String, String> map) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> params = new BaseParam(context, -1).toParamMap();
        if (params == null) {
            params = new HashMap<>();
        }
        if (map != null) {
            // Caller entries are added last, so they override common parameters with the same key.
            params.putAll(map);
        }
        return appendParams(url, params);
    }

    public static String appendParams(String url, Map<String, String> map) {
        // A null or empty url, or a null map, returns url unchanged; an empty map still adds the
        // separator, so "page" becomes "page?".
        if (!TextUtils.isEmpty(url) && map != null) {
            StringBuilder stringBuilder = new StringBuilder(url);
            if (url.contains("?")) {
                if (!url.endsWith("&")) {
                    stringBuilder.append("&");
                }
            } else {
                stringBuilder.append("?");
            }
            // Keys and values are appended as given, and each pair ends with "&": "page" with
            // {a=1} gives "page?a=1&", and "page?b=2" gives "page?b=2&a=1&".
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry != null) {
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(entry.getValue());
                    stringBuilder.append("&");
                }
            }
            url = stringBuilder.toString();
        }
        return url;
    }
}

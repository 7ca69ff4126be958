/*
 * Reads the app id, channel and base URL from the first CommonParamsProvider, looking it up again
 * on every call, and appends query parameters to URLs. Without a provider, the getters return ""
 * and applyCommonParams returns the given map, or a new empty one for null.
 */
package app.router;

import app.util5.ServiceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParamsUtil {

    /**
     * 添加公共参数
     * @param params 公参
     */
    public static HashMap<String, Object> applyCommonParams(HashMap<String, Object> params) {
        CommonParamsProvider provider = ServiceUtils.loadFirst(CommonParamsProvider.class);
        if (provider != null) {
            // With a provider, the provider's result is returned as is, including for a null
            // input.
            return provider.addCommonParams(params);
        }
        return params == null ? new HashMap<String, Object>() : params;
    }

    public static String getChannel() {
        CommonParamsProvider provider = ServiceUtils.loadFirst(CommonParamsProvider.class);
        if (provider != null) {
            return provider.getChannel();
        } else {
            return "";
        }
    }

    /**
     * The host that the app's own requests go to, ending in "/": the provider hands it on under
     * getChannel (AmUrlProvider answers the gateway host there); empty without a provider.
     */
    public static String getBaseUrl() {
        CommonParamsProvider provider = ServiceUtils.loadFirst(CommonParamsProvider.class);
        if (provider != null) {
            return provider.getChannel();
        } else {
            return "";
        }
    }

    public static String getAppId() {
        CommonParamsProvider provider = ServiceUtils.loadFirst(CommonParamsProvider.class);
        if (provider != null) {
            return provider.getAppId();
        } else {
            return "";
        }
    }

    /**
     * 拼接URL
     */
    public static String appendParams(String url, HashMap<String, Object> params) {
        if (params == null || params.isEmpty() || url == null || url.length() == 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // 如果URL中没有 "?"分隔，那么添加"?" 作为分隔, 否则添加"&"分隔
        if (!url.contains("?")) {
            builder.append("?");
        } else { // 最后一个字符不是?时,添加&, 否则不添加
            // For example, "h?" gets nothing added, "h?k=v" gets "&", and "h" got "?" in the
            // branch above.
            builder.append(url.charAt(url.length() - 1) == '?' ? "" : "&");
        }

        // 拼加其他参数
        Set<Map.Entry<String, Object>> entrys = params.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            // Each pair ends in "&" and the last one is cut below, so {a=1,b=x} on "h" gives
            // "h?a=1&b=x". Pairs follow the map's iteration order, and values are written in their
            // string form, with null as "null".
            builder.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        url = builder.substring(0, builder.length() - 1);
        return url;
    }
}

/*
 * Whitelists hosts for custom URLs: isAllowedHost rejects null or empty input and otherwise
 * requires an exact, case-sensitive match in the set.
 */
package app.gateway.params;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 允许的自定义URL域名
 */
public class AllowedHosts {
    public static final Set<String> allowedHosts = new HashSet<String>() {{
        add("open.snssdk.com");
    }};

    public static boolean isAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return allowedHosts.contains(host);
    }
}

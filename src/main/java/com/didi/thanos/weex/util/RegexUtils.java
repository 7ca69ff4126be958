package com.didi.thanos.weex.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * True for a dotted IPv4 address (each part 0 to 255); a null or other host is not one.
     */
    public static boolean isIP(String host) {
        return host != null && IPV4.matcher(host).matches();
    }
}

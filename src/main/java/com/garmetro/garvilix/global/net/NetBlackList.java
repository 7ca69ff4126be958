/*
 * Holds a static set of blocked hosts and reports whether a host is in it, using an exact,
 * case-sensitive string match.
 */
package com.garmetro.garvilix.global.net;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络链接黑名单
 */
public class NetBlackList {
    /**
     * host 黑名单，在此增加需要黑名单管控的 host
     */
    public static final Set<String> HOST_BLACK_LIST = new HashSet<String>() {
        {
            add("open.snssdk.com");
        }
    };

    /**
     * 判断是否在黑名单内
     */
    public static boolean isBlocked(String host) {
        // A null or empty host counts as not blocked.
        if(TextUtils.isEmpty(host)) {
            return false;
        }
        return HOST_BLACK_LIST.contains(host);
    }
}

package com.didi.thanos.weex.util;

/**
 * The bundle cipher step of the local cache. The bundles this build ships and its backend
 * stand-in serves are plain text, and the maker's cipher is not rebuilt: descrypt leaves the bytes
 * as they are.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static byte[] descrypt(byte[] bytes) {
        return bytes;
    }
}

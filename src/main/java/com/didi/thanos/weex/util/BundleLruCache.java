package com.didi.thanos.weex.util;

import android.util.LruCache;

/**
 * Page scripts by bundle path, the least used dropped first once their text passes the size given
 * (in bytes, two a character).
 */
public class BundleLruCache extends LruCache<String, String> {

    public BundleLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, String value) {
        return value.length() * 2;
    }
}

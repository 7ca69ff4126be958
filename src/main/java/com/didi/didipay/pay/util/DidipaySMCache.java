/*
 * Holds one process-wide, thread-safe map from string keys to DidipaySMData, reachable both as a
 * public static field and through a getter.
 */
package com.didi.didipay.pay.util;

import com.didi.didipay.pay.model.DidipaySMData;

import java.util.concurrent.ConcurrentHashMap;

public class DidipaySMCache {

    public static ConcurrentHashMap<String, DidipaySMData> cache = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, DidipaySMData> getCache() {

        return cache;
    }

}

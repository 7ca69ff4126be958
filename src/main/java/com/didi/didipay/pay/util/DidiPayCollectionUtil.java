/*
 * Three putAll helpers that differ only in the value types of their maps. Each does nothing when
 * the target is null or CollectionUtils.isEmpty reports the source empty; otherwise every source
 * entry is copied, replacing the value under any key already in the target.
 */
package com.didi.didipay.pay.util;

import app.util.collections.CollectionUtils;

import java.util.Map;

public class DidiPayCollectionUtil {

    public static void putAll(Map<String, Object> parentMap, Map<String, Object> childrenMap) {
        if (parentMap == null || CollectionUtils.isEmpty(childrenMap)) {
            return;
        }
        parentMap.putAll(childrenMap);
    }

    /**
     * String values fit in an Object-valued map, so the entries go in unchanged.
     */
    public static void putAllStringInObject(Map<String, Object> parentMap, Map<String, String> childrenMap) {
        if (parentMap == null || CollectionUtils.isEmpty(childrenMap)) {
            return;
        }
        parentMap.putAll(childrenMap);
    }

    public static void putAllStringInString(Map<String, String> parentMap, Map<String, String> childrenMap) {
        if (parentMap == null || CollectionUtils.isEmpty(childrenMap)) {
            return;
        }
        parentMap.putAll(childrenMap);
    }
}

/*
 * Part of the stand-in of the card gateway SDK (outside code that can't be had): a JSON-like map;
 * b("a.b.c", v) stores v under nested maps a -> b -> c, as the gateway's request bodies nest.
 */
package com.didi.payment.mpgs;

import java.util.LinkedHashMap;
import java.util.Map;

public class GatewayMap extends LinkedHashMap<String, Object> {

    public GatewayMap() {
    }

    public GatewayMap(Map<? extends String, ?> map) {
        super(map);
    }

    @SuppressWarnings("unchecked")
    public GatewayMap b(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new GatewayMap();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(keys[keys.length - 1], value);
        return this;
    }
}

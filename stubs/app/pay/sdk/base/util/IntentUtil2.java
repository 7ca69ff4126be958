package app.pay.sdk.base.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay SDK's intent helper (outside code, not served): a result intent's extras as a map, the
 * form the routes hand to their callers. No intent or no extras: an empty map.
 */
public final class IntentUtil2 {

    private IntentUtil2() {
    }

    public static Map<String, Object> toMap(Intent intent) {
        Map<String, Object> map = new HashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
        }
        return map;
    }
}

/*
 * Kotlin one-argument function that forwards an integer status to a JavaScript callback as
 * {"status": "<n>"}.
 */
package app.hybrid.bridge;

import com.garmetro.garvilix.hybrid.module.BusinessModule;

import sdk.hybrid.bridge.JsCallback2;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class StatusCallback implements Function1<Integer, Unit> {
    public final BusinessModule module;
    public final JsCallback2 callback;

    public StatusCallback(final BusinessModule module, final JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public Unit invoke(final Integer n) {
        Map<String, Object> result = new HashMap<String, Object>();
        // The status goes out as a string, so 3 arrives as "3". A null Integer becomes "null"
        // through String.valueOf(Object).
        result.put("status", String.valueOf(n));
        this.callback.onCallBack(new JSONObject(result));
        return null;
    }
}

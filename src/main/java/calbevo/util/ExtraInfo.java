/*
 * Keeps one process-wide JSON object of extra values. putExtra adds to it, and postWithExtra sends
 * it as a string under "extra" in each POST.
 */
package calbevo.util;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import app.face.base.http.BizCallback;
import foundation.util.JsonUtils;
import app.upgrade.util.Logger;
import app.config2.util.NetworkClient;
import app.util.Preconditions;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 额外参数
 */
public class ExtraInfo {

    /**
     * Static, so it is shared by all callers; values last for the whole process unless a later put
     * uses the same key.
     */
    public static JSONObject extras = new JSONObject();

    public static void putExtra(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    public static String toJsonString() {
        return extras.toString();
    }

    public static <T extends BaseInnerResult> void postWithExtra(final String url,
                                                                 Map<String, Object> paramMap,
                                                                 BizCallback<T> callback) {
        // paramMap must not already hold "extra", or this check fails; the put below then changes
        // the caller's map in place.
        Preconditions.checkArgument(!paramMap.containsKey("extra"), "params already contains extra key!!!");
        paramMap.put("extra", extras.toString());
        NetworkClient.post(url, JsonUtils.toJson(paramMap), callback);
    }

}

// Stand-in for the security SDK's device report (outside code): the risk check's device
// fingerprint can't be had, so the report names the request's address, the device model, the
// system version and the time, as JSON.
package app.common.security.device.info;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class BizSystemInfoBuilder {

    private BizSystemInfoBuilder() {
    }

    public static String build(String url) {
        JSONObject info = new JSONObject();
        try {
            info.put("url", url);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info.toString();
    }
}

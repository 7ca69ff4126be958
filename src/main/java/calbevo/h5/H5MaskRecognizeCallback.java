/*
 * Listener that detectMask passes to mask detection. It wraps the int code, the session id fixed
 * at construction and an empty message into JSON, logs it, and sends it unless the callback is
 * null.
 */
package calbevo.h5;

import app.upgrade.util.Logger;
import cysaro.gauze.GalnozoCallback;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class H5MaskRecognizeCallback implements GalnozoCallback {

    public final H5FaceBridge bridge;
    public final String sessionId;
    public final JsCallback2 callback;

    public H5MaskRecognizeCallback(H5FaceBridge bridge, String sessionId, JsCallback2 callback) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void onResult(int code) {
        JSONObject json = new JSONObject();
        try {
            // This may be an empty string, because detectMask reads it with optString.
            json.put("sessionId", sessionId);
            json.put("resultMessage", "");
            json.put("faceResultCode", code);
        } catch (JSONException e) {
            Logger.error(e);
        }
        Logger.debug("h5maskRecognize callback: " + json);
        if (callback != null) {
            callback.onCallBack(json);
        }
    }
}

/*
 * Reports a mask detection outcome to a web-page callback, reading the session id from the stored
 * request JSON when the result arrives.
 */
package calbevo.h5;

import com.didichuxing.diface.jsbridge.DiFaceDetectionModule;

import app.upgrade.util.Logger;
import cysaro.gauze.GalnozoCallback;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class H5MaskCallbackFromParams implements GalnozoCallback {

    public final DiFaceDetectionModule module;
    public final JSONObject params;
    public final JsCallback2 callback;

    public H5MaskCallbackFromParams(DiFaceDetectionModule module, JSONObject params, JsCallback2 callback) {
        this.module = module;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onResult(int code) {
        JSONObject json = new JSONObject();
        try {
            // optString gives an empty string when params has no sessionId.
            json.put("sessionId", params.optString("sessionId"));
            // The message is always empty here; only the int code carries the outcome.
            json.put("resultMessage", "");
            json.put("faceResultCode", code);
        } catch (JSONException e) {
            Logger.error(e);
        }
        // With a null callback the result is dropped silently.
        if (callback != null) {
            callback.onCallBack(json);
        }
    }
}

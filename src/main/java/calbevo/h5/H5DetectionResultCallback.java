/*
 * Turns a face verification result into a JSON object, logs it, and passes it to a JavaScript
 * bridge callback.
 */
package calbevo.h5;

import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.jsbridge.DiFaceDetectionModule;

import app.upgrade.util.Logger;
import cysaro.core.CysaRoSdk;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class H5DetectionResultCallback implements CysaRoSdk.ResultListener {

    public final DiFaceDetectionModule module;
    public final JsCallback2 callback;

    public H5DetectionResultCallback(DiFaceDetectionModule module, JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onResult(DiFaceResult result) {
        JSONObject json = new JSONObject();
        // A JSONException is logged rather than thrown, so the callback still fires with whatever
        // keys were put before the failure.
        try {
            json.put("sessionId", result.getSessionId());
            json.put("resultCode", result.resultCode.getCode());
            json.put("subCode", result.resultCode.subCode);
            json.put("resultMessage", result.resultCode.getMessage());
            // faceResultCode is the result's own code, kept apart from resultCode, which comes
            // from its nested result code.
            json.put("faceResultCode", result.getCode());
        } catch (JSONException e) {
            Logger.error(e);
        }
        Logger.debug("h5faceRecognize callback: " + json);
        callback.onCallBack(json);
    }
}

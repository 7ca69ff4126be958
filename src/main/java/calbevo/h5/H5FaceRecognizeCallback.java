/*
 * Result listener that recognizeFace passes to verification. It builds JSON from the result's
 * session id, its result code, sub code and message, and its own code, logs it, and sends it to
 * the page's callback.
 */
package calbevo.h5;

import com.didichuxing.diface.core.DiFaceResult;

import app.upgrade.util.Logger;
import cysaro.core.CysaRoSdk;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class H5FaceRecognizeCallback implements CysaRoSdk.ResultListener {

    public final H5FaceBridge bridge;
    public final JsCallback2 callback;

    public H5FaceRecognizeCallback(H5FaceBridge bridge, JsCallback2 callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onResult(DiFaceResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", result.getSessionId());
            json.put("resultCode", result.resultCode.getCode());
            json.put("subCode", result.resultCode.subCode);
            json.put("resultMessage", result.resultCode.getMessage());
            json.put("faceResultCode", result.getCode());
        } catch (JSONException e) {
            Logger.error(e);
        }
        Logger.debug("h5faceRecognize callback: " + json);
        callback.onCallBack(json);
    }
}

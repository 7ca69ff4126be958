/*
 * Turns a face verification result into JSON and delivers it with code 1 to the callback of the
 * function held by the FaceVerifyCallback.
 */
package app.web.callback;

import com.didichuxing.diface.core.DiFaceResult;

import cysaro.core.CysaRoSdk;

import org.json.JSONObject;

public class FaceResultCallback implements CysaRoSdk.ResultListener {
    public final FaceVerifyCallback wrapper;

    public final JSONObject params;

    public FaceResultCallback(FaceVerifyCallback wrapper, JSONObject params) {
        this.wrapper = wrapper;
        this.params = params;
    }

    @Override
    public void onResult(DiFaceResult result) {
        if (result != null && result.resultCode != null) {
            try {
                JSONObject resultObject = new JSONObject();
                resultObject.put("faceResultCode", result.resultCode.c());
                resultObject.put("resultMessage", result.resultCode.d());
                resultObject.put("sessionId", result.c());
                // The result is nested under the key result inside the params object, which is
                // changed in place.
                params.put("result", resultObject);
                wrapper.wrapper.getCallback().onCallBack(1, params);
            } catch (Exception e) {
                // If building the JSON fails, the error is printed and no callback is made.
                e.printStackTrace();
            }
        } else {
            // A null result or a null result code sends params unchanged.
            wrapper.wrapper.getCallback().onCallBack(1, params);
        }
    }
}

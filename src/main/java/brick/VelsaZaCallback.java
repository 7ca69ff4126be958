/*
 * Turns a brick result into one JSON object holding "code" and "result", logs it through the
 * module's logger and hands it to the JS bridge listener; with no listener the result is dropped.
 */
package brick;

import com.didi.greatwall.business.GreatWallModule;

import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class VelsaZaCallback implements BrickCallback {

    public final GreatWallModule module;

    public final JsCallback2 listener;

    public VelsaZaCallback(GreatWallModule module, JsCallback2 listener) {
        this.module = module;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, JSONObject result) {
        if (listener != null) {
            JSONObject resultObj = new JSONObject();
            try {
                resultObj.put("code", code);
                // A null result leaves the key out, since JSONObject.put with a null value removes
                // the mapping; e.g. code 4 with null gives {"code":4}.
                resultObj.put("result", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.module.logger.d("callback = " + resultObj);
            listener.onCallBack(resultObj);
        }
    }
}

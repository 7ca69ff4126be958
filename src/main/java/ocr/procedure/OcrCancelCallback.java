/*
 * Set as ConfigHolder's cancel callback by init. It forwards a cancel from the OCR pages to the
 * caller's ResultCallback with code 2 and the first argument.
 */
package ocr.procedure;

import sdk.hybrid.bridge.JsCallback2;
import app.upgrade.util.Logger;
import lifecycle.ResultCallback;

import org.json.JSONObject;

public class OcrCancelCallback implements JsCallback2 {

    public final OcrProcedure procedure;
    public final ResultCallback callback;

    public OcrCancelCallback(OcrProcedure procedure, ResultCallback callback) {
        this.procedure = procedure;
        this.callback = callback;
    }

    @Override
    public void onCallBack(Object... objects) {
        Logger.info("ocr nortanix cancel callback");
        // Requires at least one argument that is a JSONObject; otherwise the index or the cast
        // throws.
        callback.onResult(2, (JSONObject) objects[0]);
    }
}

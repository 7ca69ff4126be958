/*
 * Set as ConfigHolder's result callback by init. It passes the first argument of an OCR
 * completion, as a JSONObject, to OcrProcedure.handleResult with init's context.
 */
package ocr.procedure;

import android.content.Context;

import sdk.hybrid.bridge.JsCallback2;
import app.upgrade.util.Logger;

import org.json.JSONObject;

public class OcrResultCallback implements JsCallback2 {

    public final OcrProcedure procedure;
    public final Context context;

    public OcrResultCallback(OcrProcedure procedure, Context context) {
        this.procedure = procedure;
        this.context = context;
    }

    @Override
    public void onCallBack(Object... objects) {
        // A null or empty argument list is logged and no result page is opened.
        if (objects == null || objects.length < 1) {
            Logger.error("ocr callback objects is null or empty!!!");
            return;
        }
        final JSONObject srcResp = (JSONObject) objects[0];
        OcrProcedure.handleResult(srcResp, this.context); // 处理结果，根据结果显示不同的页面
    }
}

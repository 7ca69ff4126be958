/*
 * Used by openSafetyGod with the application context. It passes the first argument of an OCR
 * completion, as a JSONObject, to OcrProcedure.handleResult. A null or empty argument list is
 * logged and dropped.
 */
package ocr.procedure;

import android.content.Context;

import sdk.hybrid.bridge.JsCallback2;
import app.upgrade.util.Logger;

import org.json.JSONObject;

public final class OcrContextResultCallback implements JsCallback2 {

    public final Context context;

    public OcrContextResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCallBack(Object... objects) {
        if (objects == null || objects.length < 1) {
            Logger.error("ocr callback objects is null or empty!!!");
            return;
        }
        final JSONObject srcResp = (JSONObject) objects[0];
        OcrProcedure.handleResult(srcResp, this.context); // 处理结果，根据结果显示不同的页面
    }
}

/*
 * Handles the outcome of the submit request. It closes the loading indicator, shows a toast, fills
 * the report parameters with the elapsed time and a result code, and sends the report. Code 1
 * means success, 2 a business error, 3 an API error and 4 a network failure. Only success notifies
 * the procedure manager and finishes the activity.
 */
package app.ocr.ui;

import com.didi.bizsafety.ocr.OcrApi;
import com.didi.bizsafety.ocr.OcrResultsAct;
import com.didi.bizsafety.ocr.R;
import com.didi.safety.god.http.SafetyResponse;

import app.net.rpc.RpcService;
import lifecycle.ProcedureManager;
import app.safety.report.ReportUtil;

import java.io.IOException;
import java.util.HashMap;

// Minimal RPC callback for submit operation
public class SubmitCallback implements RpcService.RpcCallback<SafetyResponse<OcrApi.OcrSubmitResponse>> {
    public final OcrResultsAct activity;
    public final HashMap params;
    /**
     * Request start time in milliseconds; costTime is measured from it.
     */
    public final long startTime;

    public SubmitCallback(OcrResultsAct activity, HashMap params, long startTime) {
        this.activity = activity;
        this.params = params;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(SafetyResponse<OcrApi.OcrSubmitResponse> response) {
        activity.dismissLoading();
        // Default failure text; only business code 200010 replaces it with the server message.
        String msg = activity.getString(R.string.safety_ocr_submit_fail_toast);
        params.put("costTime", System.currentTimeMillis() - startTime);
        // The code starts at 1, and every failure path overwrites it before the report is sent.
        params.put("code", 1);
        if (response.getApiCode() == 200) {
            OcrApi.OcrSubmitResponse data = response.getData();
            // Business code 100000 takes the success path, which shows the success toast and
            // reports status 0.
            if (data.code == 100000) {
                OcrResultsAct.showToast(activity, activity.getString(R.string.safety_ocr_submit_success_toast));
                ProcedureManager.getInstance().notifyResult("OCR_SDK_PROCEDURE", 0, OcrResultsAct.getProcedureParams(activity));
                activity.finish();
            } else {
                if (data.code == 200010) {
                    msg = data.message;
                }
                params.put("code", 2);
                // errMsg combines the business code and message, e.g. "bizCode:200010,msg:..." for
                // diagnosis.
                params.put("errMsg", "bizCode:" + data.code + ",msg:" + data.message);
                OcrResultsAct.showToast(activity, msg);
            }
        } else {
            params.put("code", 3);
            params.put("errMsg", "apiCode:" + response.getApiCode() + ",msg:" + response.getApiMessage());
            OcrResultsAct.showToast(activity, msg);
        }
        ReportUtil.report(params);
    }

    @Override
    public void onFailure(IOException ex) {
        // A network failure sends no procedure notification and does not finish the activity.
        activity.dismissLoading();
        OcrResultsAct.showToast(activity, activity.getString(R.string.safety_ocr_submit_no_network_toast));
        params.put("code", 4);
        params.put("costTime", System.currentTimeMillis() - startTime);
        params.put("errMsg", ex.getMessage());
        ReportUtil.report(params);
    }
}

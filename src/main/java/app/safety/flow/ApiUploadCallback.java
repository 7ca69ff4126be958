/*
 * Handles the string reply of an upload call: it stores the elapsed time and outcome in the shared
 * params map, reports them, then passes data on, quits, retries or fails. Success needs a
 * top-level apiCode of 200 and a nested data.code that either SafetyHttp.resolveAction or
 * UploadResp2.isSuccessCode accepts. Retries go through CardDetectTask.retryUpload with the same
 * requestParams, dialog and resultCallback, and only while CardDetectTask.getRetryCount is below
 * 3. A parse error is turned into onFailure, so it uses the same retry budget as a transport
 * error.
 */
package app.safety.flow;

import androidx.fragment.app.DialogFragment;

import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.UploadResp2;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.rpc.RpcService;
import safety.god.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.report.ReportUtil;

public class ApiUploadCallback implements RpcService.RpcCallback<String> {
    public final CardDetectTask flow;
    /**
     * Report map that both callbacks write into; the costTime, apiCode, code and errMsg keys are
     * overwritten on each reply before ReportUtil.report sends it.
     */
    public final Map params;
    public final long startTime;
    public final DialogFragment dialog;
    public final RpcService.RpcCallback resultCallback;
    public final Map requestParams;

    public ApiUploadCallback(CardDetectTask flow, Map params, long startTime, DialogFragment dialog, RpcService.RpcCallback resultCallback, Map requestParams) {
        this.flow = flow;
        this.params = params;
        this.startTime = startTime;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
        this.requestParams = requestParams;
    }

    @Override
    public void onSuccess(String value) {
        Logger.logDebug("upload api success, value:" + value);

        // Elapsed time since the construction-time startTime; for example, a startTime of 1000 and
        // a current time of 1450 store 450.
        params.put("costTime", System.currentTimeMillis() - startTime);

        try {
            JSONObject jObj = new JSONObject(value);
            // getInt throws JSONException when apiCode is missing or not a number, and that path
            // ends in onFailure.
            int apiCode = jObj.getInt("apiCode");

            // Stays 0 when the reply has no data object, so the decision below then runs on code
            // 0.
            int code = 0;
            JSONObject data = jObj.optJSONObject("data");
            if (data != null) {
                code = data.optInt("code");
            }

            // The nested data.code is stored under the apiCode key, not the top-level apiCode read
            // above.
            params.put("apiCode", code);

            // The report's code key is 1 for success, 4 for quit, 2 for retry or retries used up,
            // and 3 for a transport or parse failure.
            if (apiCode == 200 && (SafetyHttp.resolveAction(code) == SafetyHttp.HttpAction.SUCCESS || UploadResp2.isSuccessCode(code))) {
                dialog.dismiss();
                params.put("code", 1);
                params.put("errMsg", code);
                ReportUtil.report(params, flow.activity);

                // The caller gets the nested data object, not the raw reply string.
                resultCallback.onSuccess(data);
            } else if (SafetyHttp.resolveQuitAction(code) == SafetyHttp.HttpAction.QUIT) {
                dialog.dismiss();
                params.put("code", 4);
                params.put("errMsg", code);
                ReportUtil.report(params, flow.activity);
                ConfigHolder.getInstance().recordError(103, "");

                CardDetectTask.quitWithCode(flow, code);
            } else if (CardDetectTask.getRetryCount(flow) < 3) {
                params.put("code", 2);
                params.put("errMsg", "retry, " + code);
                ReportUtil.report(params, flow.activity);

                CardDetectTask.retryUpload(flow, requestParams, dialog, resultCallback);
            } else {
                params.put("code", 2);
                params.put("errMsg", "retry out, " + code);
                ReportUtil.report(params, flow.activity);

                dialog.dismiss();

                CardDetectTask.failWithCode(flow, code);
            }
        } catch (JSONException je) {
            Logger.log(je);
            onFailure(new IOException(je));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void onFailure(IOException e) {
        Logger.logDebug("upload api fail, msg=" + e.getMessage());

        params.put("costTime", System.currentTimeMillis() - startTime);
        params.put("code", 3);
        params.put("errMsg", e.getMessage());
        ReportUtil.report(params, flow.activity);

        // Same limit as in onSuccess: retry below 3, otherwise dismiss and fail with code 3.
        if (CardDetectTask.getRetryCount(flow) < 3) {
            CardDetectTask.retryUpload(flow, requestParams, dialog, resultCallback);
        } else {
            dialog.dismiss();
            CardDetectTask.failWithCode(flow, 3);
        }
    }
}

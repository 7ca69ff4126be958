/*
 * Handles the OCR query response for a CardCaptureController. It records elapsed time and outcome
 * codes into the caller's params map, reports them through ReportUtil, finishes the host activity,
 * and then hands the result or an error to the ConfigHolder singleton. Report codes are 1 for
 * server code 100000, 2 for any other server code or a JSON parse failure, and 3 for a transport
 * failure.
 */
package app.safety.upload;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.rpc.RpcService;
import app.safety.sdk.core.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.report.ReportUtil;

public class OcrResultCallback implements RpcService.RpcCallback<String> {
    public final CardCaptureController host;
    public final Map params;
    public final long startTime;

    public OcrResultCallback(CardCaptureController host, Map params, long startTime) {
        this.host = host;
        this.params = params;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String str) {
        Logger.logInfo("get ocr info: " + str);
        // startTime is a System.currentTimeMillis value taken by the caller, so costTime is in
        // milliseconds.
        this.params.put("costTime", Long.valueOf(System.currentTimeMillis() - this.startTime));
        try {
            // getJSONObject throws JSONException when "data" is missing, which takes the
            // parse-failure branch below.
            JSONObject optJSONObject = new JSONObject(str).getJSONObject("data");
            int optInt = optJSONObject.optInt("code");
            this.params.put("apiCode", Integer.valueOf(optInt));
            if (optInt == 100000) {
                this.params.put("code", 1);
                this.params.put("errMsg", "json  code = " + optInt);
                ReportUtil.report(this.params, this.host.activity);
                this.host.activity.finish();
            } else {
                this.params.put("code", 2);
                this.params.put("errMsg", "json  code = " + optInt);
                ReportUtil.report(this.params, this.host.activity);
                this.host.activity.finish();
            }
            // Runs after the activity is finished in either branch. In PREVIEW mode the data
            // object is also sent as preview result 3 before finishWithResult.
            if ("PREVIEW".equals(ConfigHolder.getInstance().getMode())) {
                ConfigHolder.getInstance().notifyPreviewResult(3, optJSONObject);
            }
            ConfigHolder.getInstance().finishWithResult(optJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
            this.params.put("code", 2);
            this.params.put("errMsg", "json解析失败");
            ReportUtil.report(this.params, this.host.activity);
            this.host.activity.finish();
            ConfigHolder.getInstance().finishWithError(new JSONObject());
        }
    }

    @Override
    public void onFailure(IOException iOException) {
        this.params.put("costTime", Long.valueOf(System.currentTimeMillis() - this.startTime));
        this.params.put("code", 3);
        this.params.put("errMsg", iOException == null ? "" : iOException.getMessage());
        ReportUtil.report(this.params, this.host.activity);
        this.host.activity.finish();
        ConfigHolder.getInstance().finishWithError(new JSONObject());
    }
}

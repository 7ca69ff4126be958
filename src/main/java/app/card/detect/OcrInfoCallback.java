/*
 * Receives the OCR info reply, records timing and outcome in the shared params map, reports it and
 * closes the activity; only when data.code is 100000 is the data also stored in ConfigHolder.
 * Report codes are 1 for that code, 2 for any other code or unparsable JSON, and 3 for a network
 * failure.
 */
package app.card.detect;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.rpc.RpcService;
import app.safety.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.report.ReportUtil;

/**
 * Finishes the activity for every response and for network failure.
 */
public class OcrInfoCallback implements RpcService.RpcCallback<String> {

    public final CardDetectPresenter host; // CardDetectPresenter
    public final Map params; public final long startTime;

    public OcrInfoCallback(CardDetectPresenter cardDetectPresenter, Map map, long j) {
        this.host = cardDetectPresenter;
        this.params = map;
        this.startTime = j;
    }

    @Override
    public void onSuccess(String result) {
        Logger.info("get ocr info: " + result);
        // costTime is the elapsed milliseconds since the request began, e.g. startTime 1000 and a
        // current time of 1450 gives 450.
        params.put("costTime", System.currentTimeMillis() - startTime);

        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            // A missing data object yields code 0, which takes the failure branch.
            int code = data == null ? 0 : data.optInt("code");
            params.put("apiCode", code);
            if (code == 100000) { // 某种成功

                params.put("code", 1);
                params.put("errMsg", "json  code = " + code);
                ReportUtil.report(params, host.activity);
                host.activity.finish();
                // Stored after finish() is requested; finish() does not end this method, so the
                // data is still saved.
                ConfigHolder.getInstance().setOcrData(data);
            } else {
                params.put("code", 2);
                params.put("errMsg", "json  code = " + code);
                ReportUtil.report(params, host.activity);

                host.activity.finish();

                ConfigHolder.getInstance().reportEvent(107, "getocr失败");
            }

            // Runs after either branch; in PREVIEW mode the data object, which may be null, is
            // also reported.
            if ("PREVIEW".equals(ConfigHolder.getInstance().getCurrentMode())) {
                ConfigHolder.getInstance().reportEvent(3, data);
            }
        } catch (JSONException e) { // json 无法解析
            params.put("code", 2);
            params.put("errMsg", "json解析失败");
            ReportUtil.report(params, host.activity);
            host.activity.finish();
            ConfigHolder.getInstance().reportEvent(107, "getocr失败");
        }
    }

    @Override
    public void onFailure(IOException e) {
        params.put("costTime", System.currentTimeMillis() - startTime);

        params.put("code", 3);
        // A null exception is recorded as an empty message.
        params.put("errMsg", e == null ? "" : e.getMessage());
        ReportUtil.report(params, host.activity);
        host.activity.finish();
        ConfigHolder.getInstance().reportEvent(107, "getocr失败");
    }
}

/*
 * Handles the OCR info reply: it stores the elapsed time and the nested data.code in params,
 * reports them, closes the activity, then records in ConfigHolder either a result or error 107. A
 * reply that cannot be parsed, or a transport failure, also closes the activity and records error
 * 107. Neither failure path sends a report.
 */
package app.safety.flow;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.rpc.RpcService;
import safety.god.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.report.ReportUtil;

public class OcrInfoCallback implements RpcService.RpcCallback<String> {
    public final CardDetectTask flow;
    public final Map params;
    public final long startTime;

    public OcrInfoCallback(CardDetectTask flow, Map params, long startTime) {
        this.flow = flow;
        this.params = params;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String value) {
        Logger.logDebug("get ocr info: " + value);

        params.put("costTime", System.currentTimeMillis() - startTime);

        try {
            JSONObject jObj = new JSONObject(value);
            JSONObject data = jObj.optJSONObject("data");
            // A missing data object gives code 0, which leads to the error path below.
            int code = data == null ? 0 : data.optInt("code");

            params.put("code", code);
            ReportUtil.report(params, flow.activity);

            if (100000 == code) {
                flow.activity.finish();
            } else {
                flow.activity.finish();
            }

            // Only in PREVIEW page mode is the data object stored as state 3, and it may be null.
            if ("PREVIEW".equals(ConfigHolder.getInstance().getPageMode())) {
                ConfigHolder.getInstance().recordState(3, data);
            }

            Map resultJson = new HashMap();

            // Only code 100000 counts as success, and the whole reply object, not just data, is
            // stored as the result.
            if (100000 == code) {
                ConfigHolder.getInstance().recordResult(100000, "", jObj);
            } else {
                ConfigHolder.getInstance().recordError(107, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            flow.activity.finish();
            ConfigHolder.getInstance().recordError(107, "");
        }
    }

    @Override
    public void onFailure(IOException e) {
        flow.activity.finish();

        ConfigHolder.getInstance().recordError(107, "");
    }
}

/*
 * Shared reporting for Procedure types, with subclasses supplying two event ids. The launch result
 * is sent as JSON text under the procedure event id, and the completion under the result event id,
 * both through ReportManager.
 */
package app.procedure2;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import foundation.util.JsonUtils;
import report.ReportManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProcedure implements Procedure {

    @Override
    public void sendProcedureResult(ProcedureResult result) {
        ReportManager.getInstance().report(getProcedureEventId(), Collections.singletonMap("ProcedureResult", JsonUtils.toJson(result)));
    }

    @Override
    public void sendCompletion(int code, JSONObject json) {
        Map<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("code", code);
        // A null json is sent as an empty string, so code 2 with null reports result "".
        if (json == null) {
            hashMap.put("result", "");
        } else {
            hashMap.put("result", json.toString());
        }

        ReportManager.getInstance().report(getResultEventId(), hashMap);
    }

    public abstract String getResultEventId();

    public abstract String getProcedureEventId();
}

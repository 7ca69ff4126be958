/*
 * Builds the bundle for the face procedure. It holds the result JSON, the biz code and session id
 * from procedureParam, the token, debug settings and optional data. From params it adds user info
 * and two hint texts along with the full params text. Any exception is printed, and the partial
 * bundle is returned.
 */
package app.procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import app.factories.annotation.AutoRegister;
import foundation.util.JsonUtils;
import velsaza.ui.ActivityExtras;

import org.json.JSONObject;

@AutoRegister(alias = FaceProcedureBundler.ALIAS, value = ProcedureBundler.class)
public class FaceProcedureBundler implements ProcedureBundler {
    public static final String ALIAS = "FACE_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult procedureResult, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            if (procedureResult != null) {
                bundle.putString(RESULT_PARAMS, JsonUtils.toJson(procedureResult));
                if (procedureResult.procedureParam != null) {
                    // bizCode is written only when procedureParam exists; otherwise the key is
                    // absent, and readers calling getInt get 0.
                    bundle.putInt(BIZ_CODE, procedureResult.procedureParam.bizCode);
                    bundle.putString("sessionId", procedureResult.procedureParam.sessionId);
                }
            }
            bundle.putString(TOKEN, token);
            bundle.putBoolean(DEBUG, ActivityExtras.sConfig == null ? false : ActivityExtras.sConfig.isDebug());
            bundle.putString(DEBUG_ENV, ActivityExtras.sConfig == null ? "" : ActivityExtras.sConfig.getDebugEnv());
            if (!TextUtils.isEmpty(data)) {
                bundle.putString(DATA, data);
            }
            if (params != null) {
                // optString returns "" for a missing key, so whenever params is non-null all three
                // keys are set, possibly to "". NOTE_1 comes from "guideHintText" and NOTE_2 from
                // "subGuideHintText".
                bundle.putString(USER_INFO, params.optString(USER_INFO));
                bundle.putString(NOTE_1, params.optString("guideHintText"));
                bundle.putString(NOTE_2, params.optString("subGuideHintText"));
                bundle.putString("params", params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}

/*
 * Builds the bundle for the OCR procedure. It holds the result JSON, and from procedureParam the
 * session id under KEEPER_ID, the card array and biz code. It also adds a fixed initial page
 * "PREVIEW", debug settings, the token, optional data and the params text. Any exception is
 * printed, and whatever keys were added so far are returned.
 */
package app.procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import app.factories.annotation.AutoRegister;
import foundation.util.JsonUtils;
import velsaza.ui.ActivityExtras;

import org.json.JSONObject;

@AutoRegister(alias = OcrProcedureBundler.ALIAS, value = ProcedureBundler.class)
public class OcrProcedureBundler implements ProcedureBundler {
    public static final String ALIAS = "OCR_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult procedureResult, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            if (procedureResult != null) {
                bundle.putString(RESULT_PARAMS, JsonUtils.toJson(procedureResult));
                // With no procedureParam, KEEPER_ID, CARDS and BIZ_CODE are all absent.
                if (procedureResult.procedureParam != null) {
                    bundle.putString(KEEPER_ID, procedureResult.procedureParam.sessionId);
                    // CARDS comes only from procedureParam; unlike NortaNix, params cardArray is
                    // never consulted.
                    bundle.putString(CARDS, procedureResult.procedureParam.cardArray);
                    bundle.putInt(BIZ_CODE, procedureResult.procedureParam.bizCode);
                }
            }
            // "PREVIEW" is set whatever the procedure result holds.
            bundle.putString(INIT_PAGE, "PREVIEW");
            bundle.putBoolean(DEBUG, ActivityExtras.sConfig == null ? false : ActivityExtras.sConfig.isDebug());
            bundle.putString(DEBUG_ENV, ActivityExtras.sConfig == null ? "" : ActivityExtras.sConfig.getDebugEnv());
            bundle.putString(TOKEN, token);
            if (!TextUtils.isEmpty(data)) {
                bundle.putString(DATA, data);
            }
            if (params != null) {
                // Params are stored as JSONObject.toString text.
                bundle.putString("params", params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}

/*
 * Builds the bundle for the NortaNix procedure. The session id goes under KEEPER_ID, and the card
 * array and biz code are included, along with a fixed initial page "PREVIEW", debug settings,
 * optional data, params and the token. This bundler has no try/catch, so exceptions from
 * serialization or config access reach the caller.
 */
package app.procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import app.factories.annotation.AutoRegister;
import foundation.util.JsonUtils;
import velsaza.ui.ActivityExtras;

import org.json.JSONObject;

@AutoRegister(alias = NortaNixProcedureBundler.ALIAS, value = ProcedureBundler.class)
public class NortaNixProcedureBundler implements ProcedureBundler {
    public static final String ALIAS = "NORTANIX_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult procedureResult, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        if (procedureResult != null) {
            bundle.putString(RESULT_PARAMS, JsonUtils.toJson(procedureResult));
            if (procedureResult.procedureParam != null) {
                bundle.putString(KEEPER_ID, procedureResult.procedureParam.sessionId);
                // This CARDS value can be replaced further down by params' "cardArray".
                bundle.putString(CARDS, procedureResult.procedureParam.cardArray);
                bundle.putInt(BIZ_CODE, procedureResult.procedureParam.bizCode);
            }
        }
        bundle.putString(INIT_PAGE, "PREVIEW");
        bundle.putBoolean(DEBUG, ActivityExtras.sConfig == null ? false : ActivityExtras.sConfig.isDebug());
        bundle.putString(DEBUG_ENV, ActivityExtras.sConfig == null ? "" : ActivityExtras.sConfig.getDebugEnv());
        if (!TextUtils.isEmpty(data)) {
            bundle.putString(DATA, data);
        }
        if (params != null) {
            // Params are serialized through JsonUtils, not JSONObject.toString as in the other
            // bundlers.
            bundle.putString("params", JsonUtils.toJson(params));
            String cardArray = params.optString("cardArray");
            if (!TextUtils.isEmpty(cardArray)) {
                // Params take precedence over procedureParam when non-empty; for example,
                // procedureParam "X" and params "Y" yield "Y", while params without cardArray keep
                // "X".
                bundle.putString(CARDS, cardArray);
            }
        }
        // The token is written last and is always present, even when it is null.
        bundle.putString(TOKEN, token);
        return bundle;
    }
}

/*
 * Builds the bundle for the carface procedure. It holds the serialized procedure result, its
 * session id, the token, debug settings from ActivityExtras.sConfig, optional data, and the params
 * JSON as text. Any exception is printed, and the partly filled bundle is still returned.
 */
package app.procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import app.factories.annotation.AutoRegister;
import foundation.util.JsonUtils;
import velsaza.ui.ActivityExtras;

import org.json.JSONObject;

@AutoRegister(alias = CarfaceProcedureBundler.ALIAS, value = ProcedureBundler.class)
public class CarfaceProcedureBundler implements ProcedureBundler {
    public static final String ALIAS = "CARFACE_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult procedureResult, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            // A null result adds neither RESULT_PARAMS nor sessionId.
            if (procedureResult != null) {
                bundle.putString(RESULT_PARAMS, JsonUtils.toJson(procedureResult));
                if (procedureResult.procedureParam != null) {
                    bundle.putString("sessionId", procedureResult.procedureParam.sessionId);
                }
            }
            bundle.putString(TOKEN, token);
            // Without a config, debug is false and debugEnv is "".
            bundle.putBoolean(DEBUG, ActivityExtras.sConfig == null ? false : ActivityExtras.sConfig.isDebug());
            bundle.putString(DEBUG_ENV, ActivityExtras.sConfig == null ? "" : ActivityExtras.sConfig.getDebugEnv());
            // Data is left out when it is null or empty.
            if (!TextUtils.isEmpty(data)) {
                bundle.putString(DATA, data);
            }
            if (params != null) {
                // Params are stored as their JSON text under the plain key "params".
                bundle.putString("params", params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}

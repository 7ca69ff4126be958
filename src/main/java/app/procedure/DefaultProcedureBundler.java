/*
 * Bundles the procedure result JSON, token, debug settings, optional data and params text. It has
 * no alias registration, and unlike the registered bundlers it adds no session id, biz code or
 * card data. Any exception is printed, and the partly built bundle is returned.
 */
package app.procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import foundation.util.JsonUtils;
import velsaza.ui.ActivityExtras;

import org.json.JSONObject;

public class DefaultProcedureBundler implements ProcedureBundler {
    @Override
    public Bundle buildBundle(ProcedureResult procedureResult, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            // With a null result, RESULT_PARAMS is simply absent.
            if (procedureResult != null) {
                bundle.putString(RESULT_PARAMS, JsonUtils.toJson(procedureResult));
            }
            bundle.putString(TOKEN, token);
            bundle.putBoolean(DEBUG, ActivityExtras.sConfig == null ? false : ActivityExtras.sConfig.isDebug());
            bundle.putString(DEBUG_ENV, ActivityExtras.sConfig == null ? "" : ActivityExtras.sConfig.getDebugEnv());
            // Empty or null data adds no DATA key.
            if (!TextUtils.isEmpty(data)) {
                bundle.putString(DATA, data);
            }
            if (params != null) {
                bundle.putString("params", params.toString());
            }
        } catch (Exception e) {
            // Keys written before a failure remain in the returned bundle.
            e.printStackTrace();
        }
        return bundle;
    }
}

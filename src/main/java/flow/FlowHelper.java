/*
 * Starts a flow by storing the procedure id, info and callback in NavigationState's static fields,
 * then sending the procedure query through the requester, using token, ids and step from
 * ActivityExtras.sConfig. The response goes to QueryCallback, which carries the stored info and
 * callback. If the request cannot be sent, the callback gets raw code 101.
 */
package flow;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.DfLoading;

import lifecycle.ResultCallback;
import app.navigation.NavigationState;
import app.navigation.ProcedureInfo;
import velsaza.ui.ActivityExtras;
import velsaza.net.RequesterProvider;
import logging.Logger;

public class FlowHelper {

    public static void setup(Context context, String procedureId, ProcedureInfo info, ResultCallback callback) {
        // Stored statically so queryProcedure2 can read them back; each setup overwrites the
        // previous values.
        NavigationState.procedureId = procedureId;
        NavigationState.procedureInfo = info;
        NavigationState.listener = callback;
        queryProcedure2(context.getApplicationContext());
    }

    public static void queryProcedure2(final Context context) {
        final ProcedureInfo params = NavigationState.procedureInfo;
        final ResultCallback callback = NavigationState.listener;
        final String procedureId = NavigationState.procedureId;

        DfLoading.a(context);

        // sConfig is dereferenced here; if it is null the resulting exception is caught below and
        // reported as 101.
        try {
            RequesterProvider.getInstance(context).getRequester()
                    .queryProcedure(ActivityExtras.sConfig.getToken(), ActivityExtras.sConfig.getGreatId(), procedureId, "2.0.8.13", getExtraParams(),
                            ActivityExtras.sConfig.getStep(), new QueryCallback(callback, context, params));
        } catch (Exception e) {
            // DfLoading.oa is also called in both QueryCallback outcomes, so each path after
            // DfLoading.a reaches it.
            DfLoading.oa();
            Logger logger = Logger.create();
            logger.error("VelsaZaMiddleActivity  => " + e.getMessage());
            if (callback != null) {
                callback.onResult(101, null);
            }
        }
    }

    /**
     * Returns "{}" when the config or its params are null; otherwise the config's "extra" value
     * via optValue, with "{}" as the default.
     */
    public static String getExtraParams() {
        if (ActivityExtras.sConfig != null && ActivityExtras.sConfig.getParams() != null) {
            return (String) ActivityExtras.sConfig.optValue("extra", "{}");
        }
        return "{}";
    }
}

/*
 * Handles the response to the procedure query sent by FlowHelper. Both outcomes call DfLoading.oa
 * and report the response code. Success passes the returned ProcedureResult, the stored
 * ProcedureInfo and the callback to Navigator.navigateByResult. Failure reports an error code to
 * the callback directly.
 */
package flow;

import android.content.Context;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.utils.DfLoading;

import app.sdk.base.http.ApiCallback;
import lifecycle.ResultCallback;
import app.navigation.ComponentListenerAdapter;
import app.navigation.Navigator;
import app.navigation.ProcedureInfo;
import report.ReportManager;

import java.util.Collections;

public final class QueryCallback extends ApiCallback<NewBaseResult<ProcedureResult>, ProcedureResult> {

    public final ResultCallback callback;

    /**
     * Context given to queryProcedure2; FlowHelper.setup passes the application context.
     */
    public final Context context;

    public final ProcedureInfo params;

    public QueryCallback(ResultCallback callback, Context context, ProcedureInfo params) {
        this.callback = callback;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onFailure(int code, String msg) {
        DfLoading.oa();
        ReportManager.getInstance().report("3", Collections.singletonMap("code", Integer.valueOf(code)));
        if (callback != null) {
            // A ComponentListenerAdapter gets raw 101; any other callback gets 4, the value of
            // BrickCallback.CODE_ERROR that mapCode also yields for 101.
            if (callback instanceof ComponentListenerAdapter) {
                callback.onResult(101, null);
            } else {
                callback.onResult(4, null);
            }
        }
    }

    @Override
    public void onSuccess(ProcedureResult data, int orig_code, String error) {
        DfLoading.oa();
        ReportManager.getInstance().report("3", Collections.singletonMap("code", Integer.valueOf(orig_code)));
        Navigator.navigateByResult(context, params, data, callback);
    }
}

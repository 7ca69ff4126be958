/*
 * Last procedure of a flow, registered as a Module under the alias END_FLOW_PROCEDURE. On resume
 * it parses a ProcedureResult from the "result_params" argument and reports the outcome to the
 * flow's callback. Success gives CODE_SUCCESS and may show a toast. Failure gives CODE_FAILURE.
 * Missing arguments, unparsable JSON or an absent procedureParam give raw code 101.
 */
package flow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.sdk.util.ToastHelper;

import foundation.util.JsonUtils;
import app.factories.annotation.AutoRegister;
import brick.BrickCallback;
import lifecycle.Module;
import lifecycle.ResultCallback;

import java.lang.ref.WeakReference;

@AutoRegister(alias = EndFlowProcedure.END_FLOW_PROCEDURE, value = Module.class)
public class EndFlowProcedure extends BaseProcedure {
    public static final String END_FLOW_PROCEDURE = "END_FLOW_PROCEDURE";

    public Bundle arguments;
    public ResultCallback callback;
    /**
     * Weak so this procedure does not keep the context alive; if it has been collected the toast
     * is simply skipped.
     */
    public WeakReference<Context> contextRef;

    @Override
    public void init(Context context, Bundle arguments, ResultCallback callback) {
        super.init(context, arguments, callback);
        this.contextRef = new WeakReference<Context>(context);
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (arguments != null) {
            String param = arguments.getString("result_params");
            ProcedureResult result = null;
            if (!TextUtils.isEmpty(param)) {
                // A parse exception leaves result null, which then falls into the 101 branch.
                try {
                    result = JsonUtils.fromJson(param, ProcedureResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (result != null && result.procedureParam != null) {
                if (result.procedureParam.success) {
                    callback.onResult(BrickCallback.CODE_SUCCESS, null);
                    // Needs both showToast true and a non-empty toastMsg; e.g. showToast true with
                    // an empty message shows nothing. The toast comes after the callback was
                    // already told of success.
                    if (result.procedureParam.showToast && !TextUtils.isEmpty(result.procedureParam.toastMsg)) {
                        Context context = contextRef.get();
                        if (context != null) {
                            ToastHelper.d(context, result.procedureParam.toastMsg);
                        }
                    }
                } else {
                    callback.onResult(BrickCallback.CODE_FAILURE, null);
                }
            } else if (callback != null) {
                // Raw 101 is the code that FlowUtils.mapCode converts to CODE_ERROR.
                callback.onResult(101, null);
            }
        } else if (callback != null) {
            callback.onResult(101, null);
        }
    }
}

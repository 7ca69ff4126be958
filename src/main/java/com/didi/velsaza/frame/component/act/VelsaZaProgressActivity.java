/*
 * Runs a full-screen loading step that queries one procedure. start parks the procedure id,
 * listener and callback in static ProgressHolder fields, then launches the activity. initData
 * reads them back, shows loading and sends the query with the session token, greatId, session id,
 * the fixed string "2.0.4" and the extra JSON. ProcedureCallback receives the response, and any
 * exception while building or sending the request reports 101 to the callback.
 */
package com.didi.velsaza.frame.component.act;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.diface.act.DFBaseAct;

import sdk.internal.greatwall.callback.ResultCallback;
import sdk.internal.greatwall.frame.component.act.ProcedureCallback;
import sdk.internal.greatwall.frame.component.navigation.ProgressHolder;
import sdk.internal.greatwall.frame.component.navigation.ProgressListener;
import sdk.internal.greatwall.frame.component.session.GreatWallSession;
import sdk.internal.greatwall.frame.service.ProcedureClient;
import sdk.internal.greatwall.util.log.GreatWallLogger;

public class VelsaZaProgressActivity extends DFBaseAct {

    public static void start(Context context, String procedureId, ProgressListener listener, ResultCallback callback) {
        // No NEW_TASK flag is added, so the context passed in must be able to start an activity
        // directly, such as an Activity.
        Intent intent = new Intent(context, VelsaZaProgressActivity.class);
        // The holder must be filled before startActivity, because initData reads it when the
        // activity is created; a second start before then overwrites the first request's values.
        ProgressHolder.procedureId = procedureId;
        ProgressHolder.listener = listener;
        ProgressHolder.callback = callback;
        context.startActivity(intent);
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public int getTitleBarColor() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData() {
        final ProgressListener listener = ProgressHolder.listener;
        final ResultCallback callback = ProgressHolder.callback;
        String fetchedProcedureId = ProgressHolder.procedureId;
        showLoading();
        try {
            // currentInfo is dereferenced without a check, so a null session throws here and ends
            // in the catch below with code 101.
            ProcedureClient.getInstance(this).getService().queryProcedure(GreatWallSession.currentInfo.getToken(),
                    GreatWallSession.currentInfo.getGreatId(),
                    fetchedProcedureId, "2.0.4",
                    getExtra(),
                    GreatWallSession.currentInfo.getSessionId(),
                    new ProcedureCallback(this, callback, listener));
        } catch (Exception e) {
            GreatWallLogger.getInstance().error("VelsaZaMiddleActivity  => " + e.getMessage());
            if (null != callback) {
                // Unlike the middle activity, 101 is passed as is, not mapped through an
                // error-code table.
                callback.onResult(101, null);
            }
        }
    }

    @Override
    public void initView() {
        hideTitleBar();
    }

    private String getExtra() {
        // With no session info or params the extra defaults to "{}". Otherwise the stored value is
        // cast to String, and a non-String value throws ClassCastException inside initData's try.
        if (null == GreatWallSession.currentInfo || null == GreatWallSession.currentInfo.getParams()) {
            return "{}";
        }
        return (String) GreatWallSession.currentInfo.getParam("extra", "{}");
    }
}

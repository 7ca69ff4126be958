/*
 * Handles the session-id request for DFPreGuideAct. A transport failure calls activity.Pa, marked
 * as a one-time re-fetch, when DFPreGuideAct.b(activity) is false and the network check passes;
 * without network it ends with FAILED_IO_EXCEPTION. A business failure ends at once with
 * FAILED_SERVER_ERROR and no retry. On success the id goes both onto the object returned by
 * DFPreGuideAct.a(activity) and into Tracker before DFPreGuideAct.c continues.
 */
package biz.syderel.flow;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.data.SessionIdResult;

import app.face.base.http.BizCallback;
import app.upgrade.util.Logger;
import app.face.report.Tracker;

public class SessionIdCallback extends BizCallback<SessionIdResult> {
    private final DFPreGuideAct activity;
    
    public SessionIdCallback(DFPreGuideAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(int code, String msg) {
        if (activity.isFinishing()) return;
        activity.za();
        Logger.log("fetch sessionId failed, code=" + code + ", msg=" + msg);
        // first fetch failed
        if (!DFPreGuideAct.b(activity)) {
            if (NetworkUtils.c(activity)) {
                DFPreGuideAct.a(activity, true);
                // re-fetch sessionId one time
                activity.Pa();
            } else {
                ToastHelper.h(activity, R.string.df_no_net_connected_toast);
                activity.c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            }
            // Returning here leaves the code below for the case where DFPreGuideAct.b(activity) is
            // true.
            return;
        }
        // second fetch failed
        DFPreGuideAct.a(activity, false);
        activity.c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
    }
    
    @Override
    public void onSuccess(SessionIdResult data) {
        // The step is marked before the finishing check, so it is recorded even when the activity
        // is closing.
        Tracker.getInstance().markStep("-1");
        if (activity.isFinishing()) return;
        Logger.log("fetch sessionId ok, sessionId=" + data.sessionId);
        DFPreGuideAct.a(activity).sessionId = data.sessionId;
        // set sessionId that notified by server.
        Tracker.getInstance().setSessionId(data.sessionId);
        DFPreGuideAct.a(activity, false);
        DFPreGuideAct.c(activity);
    }
    
    @Override
    public void onBizFailed(int code, String msg) {
        if (activity.isFinishing()) return;
        Logger.log("fetch sessionId bizFailed, code=" + code + ", msg=" + msg);
        activity.za();
        activity.c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
    }
}

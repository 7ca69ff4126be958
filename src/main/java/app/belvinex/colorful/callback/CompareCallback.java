/*
 * Handles the reply to a face compare request for the colorful liveness activity. onSuccess logs
 * and tracks the result code. Code 100000 ends with SUCCESS and the session id, codes the response
 * marks as known failures open a failure dialog with appeal details, and any other code goes to
 * onFailed. onFailed either resends the request through DiFaceColorfulActivity.a or ends with an
 * I/O or server error, depending on DiFaceColorfulActivity.g and the network check. The request
 * and both face lists are kept only so they can be passed to that resend unchanged.
 */
package app.belvinex.colorful.callback;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.upgrade.util.Logger;
import app.face.report.FaceSession;
import app.notify.FailedDialogHelper;
import calbevo.constants.FaceExtraParams;

import java.util.HashMap;
import java.util.List;

public class CompareCallback extends AbsHttpCallback<CompareResult> {
    public final DiFaceColorfulActivity activity;
    public final CompareParam           compareParam;
    public final List                   firstFaces;
    public final List                   secondFaces;

    public CompareCallback(DiFaceColorfulActivity activity, CompareParam request, List firstFaces, List secondFaces) {
        super();
        this.activity = activity;
        this.compareParam = request;
        this.firstFaces = firstFaces;
        this.secondFaces = secondFaces;
    }

    @Override
    public void onSuccess(CompareResult response) {
        // A reply that arrives while the activity is finishing is dropped, so no toast, dialog or
        // result is raised on it.
        if (this.activity.isFinishing()) {
            return;
        }
        int code = response.data.code;
        int subCode = response.data.subCode;
        String msg = response.data.message;
        // The session id is null when the reply has no result object; on code 100000 it becomes
        // the serial id of the SUCCESS result.
        String serialId = response.data.result == null ? null : response.data.result.session_id;
        Logger.log("compare onSuccess, code=" + code + ", subCode=" + subCode + ", msg=" + msg);
        HashMap<String, Object> params = new HashMap();
        params.put("code", Integer.valueOf(code));
        // Event "16" is tracked with the raw code for every reply that gets this far, before any
        // branching.
        FaceSession.getInstance().trackEvent("16", FaceExtraParams.withBioType(params, ""));
        if (code == 100000) {
            ToastHelper.j(this.activity, msg);
            this.activity.a(new DiFaceResult(serialId, DiFaceResult.ResultCode.SUCCESS));
            return;
        }
        if (response.isKnownFailCode(code)) {
            boolean isH5Appeal;
            DiFaceColorfulActivity.m(this.activity).b();
            String appealId = "";
            // appealPlan stays 0 when the reply has no result, which leads to the two-argument
            // AppealParam with an empty appeal id.
            int appealPlan = 0;
            if (response.data.result != null) {
                appealPlan = response.data.result.appealPlan;
            }
            CompareResult.Result.H5AppealInfo h5AppealInfo = response.data.result == null ? null : response.data.result.h5AppealInfo;
            // Plan 1 takes the appeal id from appealInfo.faceSessionId, and plan 2 takes it from
            // h5AppealInfo along with the URL and state used below. Any other plan keeps the empty
            // id and no H5 fields.
            if (appealPlan == 1) {
                appealId = response.data.result.appealInfo.faceSessionId;
                isH5Appeal = false;
            } else if (appealPlan == 2) {
                appealId = h5AppealInfo.appealId;
                isH5Appeal = true;
            } else {
                isH5Appeal = false;
            }
            // The user name and token come from the object returned by DiFaceColorfulActivity.f,
            // not from this compare reply.
            String userName = DiFaceColorfulActivity.f(this.activity).data.result.user_name;
            AppealParam appealParam = isH5Appeal ? new AppealParam(appealId, appealPlan, h5AppealInfo.h5AppealUrl, h5AppealInfo.appealState) : new AppealParam(appealId, appealPlan);
            appealParam.token = DiFaceColorfulActivity.f(this.activity).token;
            appealParam.name = userName;
            // Code 100001 with sub code 1000 is shown as failure code 116
            if (code == 100001 && subCode == 1000) {
                code = 116;
            }
            // The dialog gets the possibly remapped code: 100001 with subCode 1000 arrives here as
            // 116, while the event tracked above still carried 100001.
            FailedDialogHelper.showDetectFailedDialog(this.activity, code, msg, appealParam, "SelfColorfulNotifyDialog");
            return;
        }
        // Codes that are neither 100000 nor known failures take the same path as a transport
        // failure, including its resend branch.
        onFailed(code, msg);
    }

    @Override
    public void onFailed(int code, String msg) {
        if (this.activity.isFinishing()) {
            return;
        }
        Logger.log("compare onFailed code=" + code + ", msg=" + msg);
        // Retry the compare once while the network is available
        if (!DiFaceColorfulActivity.g(this.activity)) {
            if (NetworkUtils.c(this.activity)) {
                // When g reports false and NetworkUtils.c reports true, b is called with true and
                // then a is called with the saved request and both face lists; nothing else is
                // reported on this path.
                DiFaceColorfulActivity.b(this.activity, true);
                DiFaceColorfulActivity.a(this.activity, this.compareParam, this.firstFaces, this.secondFaces);
                return;
            }
            // When NetworkUtils.c returns false, the result is FAILED_IO_EXCEPTION and no resend
            // is made.
            this.activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            return;
        }
        // When g reports true, b is called with false before FAILED_SERVER_ERROR is passed to the
        // activity.
        DiFaceColorfulActivity.b(this.activity, false);
        this.activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
    }
}

/*
 * Handles the server's reply to a face comparison request in the self-liveness flow. A reply is
 * split three ways by its code. The success code finishes the activity with the session token. A
 * code the result reports as a known failure fires the presenter's retry callback and opens a
 * failed dialog with appeal details. Any other code goes to onFailed, which resends the same
 * request once while the network is up, tracked by a retried flag kept on the presenter, and
 * otherwise finishes with an IO or server error result.
 */
package liveness.belvinex.self;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.appeal.AppealParam;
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

    public final SelfLivenessPresenter presenter;
    /**
     * Kept so onFailed can resend the identical comparison through retryCompare.
     */
    public final CompareParam compareParam;
    public final List actionList;
    public final List fileList;

    public CompareCallback(SelfLivenessPresenter presenter, CompareParam compareParam, List actionList, List fileList) {
        super();
        this.presenter = presenter;
        this.compareParam = compareParam;
        this.actionList = actionList;
        this.fileList = fileList;
    }

    @Override
    public void onSuccess(CompareResult result) {
        // Replies that arrive while the activity is finishing are dropped, so no toast, dialog or
        // second finishWithResult reaches a closing screen.
        if (SelfLivenessPresenter.getActivity(presenter).isFinishing()) {
            return;
        }
        int code = result.data.code;
        int subCode = result.data.subCode;
        String msg = result.data.message;
        // The session id is the verification token on success; it is null when the reply has no
        // result object.
        String verification_token = result.data.result == null ? null : result.data.result.session_id;
        Logger.log("compare onSuccess, code=" + code + ", subCode=" + subCode + ", msg=" + msg);

        HashMap<String, Object> extraParams = new HashMap<>();
        extraParams.put("code", code);
        FaceSession.getInstance().report("16", FaceExtraParams.withBioType(extraParams, ""));

        if (code == 100000) { // 比对成功，退出
            ToastHelper.showInfo(SelfLivenessPresenter.getActivity(presenter), msg);
            SelfLivenessPresenter.getActivity(presenter).finishWithResult(new DiFaceResult(verification_token, DiFaceResult.ResultCode.SUCCESS));
            return;
        }
        // Known failures end here with a dialog and never reach the network retry in onFailed.
        if (result.isKnownFailCode(code)) {
            if (SelfLivenessPresenter.getRetryCallback(presenter) != null) {
                SelfLivenessPresenter.getRetryCallback(presenter).onRetry();
            }

            // Defaults apply when the reply has no result object: plan 0 with an empty appeal id.
            // Plan 1 takes the id from appealInfo and uses the two-argument constructor; plan 2
            // sets type 1, so the H5 id, URL and state go to the four-argument constructor.
            int appealPlan = 0;
            int type = 0;
            String appealId = "";
            if (result.data.result != null) {
                appealPlan = result.data.result.appealPlan;
            }
            CompareResult.Result.H5AppealInfo h5AppealInfo = result.data.result == null ? null : result.data.result.h5AppealInfo;
            if (appealPlan == 1) {
                appealId = result.data.result.appealInfo.faceSessionId;
            } else if (appealPlan == 2) {
                type = 1;
                appealId = h5AppealInfo.appealId;
            }
            // The user name and token come from the guide result already stored on the presenter.
            String userName = SelfLivenessPresenter.getGuideResult(presenter).data.result.user_name;
            AppealParam appealParam;
            if (type == 1) {
                appealParam = new AppealParam(appealId, appealPlan, h5AppealInfo.h5AppealUrl, h5AppealInfo.appealState);
            } else {
                appealParam = new AppealParam(appealId, appealPlan);
            }
            appealParam.token = SelfLivenessPresenter.getGuideResult(presenter).token;
            appealParam.name = userName;

            int dialogCode = code;
            // Only this pair is remapped: code 100001 with subCode 1000 shows dialog code 116,
            // while code 100001 with subCode 2 keeps 100001.
            if (code == 100001 && subCode == 1000) {
                dialogCode = 116;
            }
            FailedDialogHelper.showDetectFailedDialog(SelfLivenessPresenter.getActivity(presenter), dialogCode, msg, appealParam, "SelfLivenessBelvinexCompareFailedDialog");
            return;
        }

        // Unrecognised codes take the same retry path as a transport failure.
        onFailed(code, msg);
    }

    @Override
    public void onFailed(int code, String msg) {
        if (SelfLivenessPresenter.getActivity(presenter).isFinishing()) {
            return;
        }
        Logger.log("compare onFailed code=" + code + ", msg=" + msg);

        // 失败重试
        if (!SelfLivenessPresenter.isRetried(presenter)) {
            // 若当前有网络，重试 compare
            if (NetworkUtils.isNetworkConnected(SelfLivenessPresenter.getActivity(presenter))) {
                // The flag is set before resending, so a second failure of the resent request
                // takes the already-retried branch instead of retrying again.
                SelfLivenessPresenter.setRetried(presenter, true);
                SelfLivenessPresenter.retryCompare(presenter, compareParam, actionList, fileList);
                return;
            }
            // 无网络，退出
            SelfLivenessPresenter.getActivity(presenter).finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            return;
        }
        // 已经重试过了，直接退出
        SelfLivenessPresenter.setRetried(presenter, false);
        // Clearing the flag just above gives a later comparison on this presenter its one retry
        // again; this path ends with a server-error result.
        SelfLivenessPresenter.getActivity(presenter).finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
    }
}

/*
 * Handles the compare response for the bioassay activity. Code 100000 finishes with SUCCESS and
 * the returned session id, and a fail code the response recognizes shows a failure dialog with
 * appeal details. Any other code, like a transport failure, goes to onFailed, which allows one
 * retry of compare with the same inputs, tracked by the activity's retried flag. Both callbacks do
 * nothing once the activity is finishing.
 */
package app.belvinex.colorful.callback;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.upgrade.util.Logger;
import app.notify.FailedDialogHelper;
import calbevo.constants.FaceExtraParams;
import app.face.report.FaceSession;

import java.util.HashMap;
import java.util.List;

/**
 * The parameter and both image lists are kept so that onFailed can resend the identical compare
 * request.
 */
public class CompareResultCallback extends AbsHttpCallback<CompareResult> {
    public final DiFaceBioassayActivity hostActivity;
    public final CompareParam compareParam;
    public final List faceImages;
    public final List actionImages;

    public CompareResultCallback(DiFaceBioassayActivity hostActivity, CompareParam compareParam, List faceImages, List actionImages) {
        this.hostActivity = hostActivity;
        this.compareParam = compareParam;
        this.faceImages = faceImages;
        this.actionImages = actionImages;
    }

    @Override
    public void onSuccess(CompareResult response) {
        // Late responses are ignored, so no toast, dialog or result is produced for an activity
        // that is already closing.
        if (hostActivity.isFinishing()) {
            return;
        }

        com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult.Data dat = response.data;
        int code = dat.code;
        int subCode = dat.subCode;
        String msg = dat.message;
        // session_id is read only when result is present; a null result gives a null session id,
        // which is passed into the SUCCESS result as is.
        String sessionID = dat.result == null ? null : dat.result.session_id;

        Logger.log("compare onSuccess, code=" + code + ", subCode=" + subCode + ", msg=" + msg);

        // 上报比对提示码
        HashMap<String, Object> args = new HashMap<>();
        args.put("code", code);
        FaceSession.getInstance().trackEvent("16", FaceExtraParams.withBioType(args, ""));

        // 比对成功
        if (code == 100000) {
            // 提示比对成功信息
            ToastHelper.showShort(hostActivity, msg);

            hostActivity.finishWithResult(new DiFaceResult(sessionID, DiFaceResult.ResultCode.SUCCESS));
        } else if (response.isKnownFailCode(code)) {
            // compare接口已经判断的失败码
            DiFaceBioassayActivity.getFaceView(hostActivity).reset();

            // appealPlan 1 takes the id from appealInfo.faceSessionId, and 2 switches to the H5
            // appeal and takes appealInfo.appealId. Any other value, including 0 when result is
            // null, leaves an empty id and no H5 appeal.
            int appealPlan = response.data.result != null ? response.data.result.appealPlan : 0;
            com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult.Result.H5AppealInfo appealInfo = response.data.result == null ? null : response.data.result.h5AppealInfo;
            boolean isUseH5Appeal = false;
            String faceSessionId = "";
            if (appealPlan == 1) {
                faceSessionId = response.data.result.appealInfo.faceSessionId;
            } else if (appealPlan == 2) {
                isUseH5Appeal = true;
                faceSessionId = appealInfo.appealId;
            }
            String name = DiFaceBioassayActivity.getGuideResult(hostActivity).data.result.user_name;

            // Only the H5 case carries the URL and appeal state; the user name and token come from
            // the guide result stored on the activity.
            AppealParam appealParam = isUseH5Appeal ? new AppealParam(faceSessionId, appealPlan, appealInfo.h5AppealUrl, appealInfo.appealState) :
                    new AppealParam(faceSessionId, appealPlan);
            appealParam.token = DiFaceBioassayActivity.getGuideResult(hostActivity).token;
            appealParam.name = name;

            if (code == 100001 && subCode == 1000) {
                // 活体超时的错误码统一映射为116
                code = 116;
            }

            FailedDialogHelper.showDetectFailedDialog(hostActivity,
                    code, msg, appealParam, "SelfBelvinexCompareFailedDialog");
        } else {
            // Unrecognized codes reuse the transport-failure path, so they too get the one retry.
            onFailed(code, msg);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (hostActivity.isFinishing()) {
            return;
        }

        Logger.log("compare onFailed code=" + code + ", msg=" + msg);

        // 服务器超时或接口异常
        if (!DiFaceBioassayActivity.hasRetried(hostActivity)) {
            // 只允许重试一次，后面流程不允许再次重试
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(hostActivity);
            if (networkAvailable) {
                // The flag is set before resending, so a second failure, whether from onFailed or
                // an unrecognized code, takes the final branch instead of retrying again.
                DiFaceBioassayActivity.setRetried(hostActivity, true);
                DiFaceBioassayActivity.compare(hostActivity, compareParam, faceImages, actionImages);
            } else {
                // Without a network no retry is spent; the flow ends with an IO failure.
                hostActivity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            }
        } else {
            // The flag is cleared before finishing, so a later compare on the same activity starts
            // with its one retry available again.
            DiFaceBioassayActivity.setRetried(hostActivity, false);
            hostActivity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
        }
    }

}

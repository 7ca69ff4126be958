/*
 * Handles the reply to a face comparison request made from DiFaceFppBioassayActivity. onSuccess
 * ignores the reply if the activity is finishing. Otherwise it hands the result to the activity,
 * logs event "16" with the response code, and then branches. Code 100000 ends with SUCCESS, codes
 * the result marks as known failures open a failure dialog with appeal data, and any other code
 * goes to onFailed. onFailed branches on e(activity) and a network check: one path gives the
 * stored request inputs back to the activity, and the others end with FAILED_IO_EXCEPTION or
 * FAILED_SERVER_ERROR.
 */
package app.belvinex.listener;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.util.HashMap;
import java.util.List;

import calbevo.constants.FaceExtraParams;
import app.notify.FailedDialogHelper;
import app.face.report.FaceSession;

public class FppCompareCallback extends AbsHttpCallback<CompareResult> {

    public final DiFaceFppBioassayActivity activity;
    /**
     * These request inputs are kept only so onFailed can pass them back to the activity unchanged.
     */
    public final CompareParam compareParam;
    public final List imageList;
    public final List extraList;

    public FppCompareCallback(DiFaceFppBioassayActivity activity, CompareParam compareParam,
                              List imageList, List extraList) {
        this.activity = activity;
        this.compareParam = compareParam;
        this.imageList = imageList;
        this.extraList = extraList;
    }

    @Override
    public void onSuccess(CompareResult compareResult) {
        // A finishing activity gets no toast, dialog or result.
        if (activity.isFinishing()) {
            return;
        }

        DiFaceFppBioassayActivity.a(activity, compareResult);
        // These values are read through d(activity) after the result was given to a(activity,
        // ...), not from compareResult directly; the session id stays null when data.result is
        // null.
        int code = DiFaceFppBioassayActivity.d(activity).data.code;
        int subCode = DiFaceFppBioassayActivity.d(activity).data.subCode;
        String message = DiFaceFppBioassayActivity.d(activity).data.message;
        String sessionId = DiFaceFppBioassayActivity.d(activity).data.result == null ? null : DiFaceFppBioassayActivity.d(activity).data.result.session_id;
        DiFaceFppBioassayActivity.a(activity, sessionId);

        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        FaceSession.getInstance().trackEvent("16", FaceExtraParams.withBioType(params, ""));

        if (code == 100000) {
            ToastHelper.j(activity, message);
            activity.a(new DiFaceResult(sessionId, DiFaceResult.ResultCode.SUCCESS));
        } else if (compareResult.isKnownFailCode(code)) {
            if (DiFaceFppBioassayActivity.c(activity) != null) {
                DiFaceFppBioassayActivity.c(activity).b();
            }

            int appealState = 0;
            int appealPlan = DiFaceFppBioassayActivity.d(activity).data.result == null ? 0 : DiFaceFppBioassayActivity.d(activity).data.result.appealPlan;
            CompareResult.Result.H5AppealInfo h5AppealInfo = DiFaceFppBioassayActivity.d(activity).data.result == null ? null : DiFaceFppBioassayActivity.d(activity).data.result.h5AppealInfo;

            String appealId = "";
            // Plan 1 takes the id from appealInfo.faceSessionId. Plan 2 takes it from the H5 info
            // and sets appealState, which selects the AppealParam form carrying the H5 URL and
            // state. Any other plan, including 0 when result is null, keeps the empty id.
            if (appealPlan == 1) {
                appealId = DiFaceFppBioassayActivity.d(activity).data.result.appealInfo.faceSessionId;
            } else if (appealPlan == 2) {
                appealId = h5AppealInfo.appealId;
                appealState = 1;
            }

            String userName = DiFaceFppBioassayActivity.b(activity).data.result.user_name;
            AppealParam appealParam;
            if (appealState != 0) {
                appealParam = new AppealParam(appealId, appealPlan, h5AppealInfo.h5AppealUrl, h5AppealInfo.appealState);
            } else {
                appealParam = new AppealParam(appealId, appealPlan);
            }
            appealParam.token = DiFaceFppBioassayActivity.b(activity).token;
            appealParam.name = userName;
            // Only the dialog sees this remap: 100001 with subCode 1000 is shown as 116, while
            // 100001 with any other subCode stays 100001.
            if (code == 100001 && subCode == 1000) {
                code = 116;
            }
            FailedDialogHelper.showDetectFailedDialog(activity, code, message, appealParam, "FppBelvinexCompareFailedDialog");//result_code, message, appealparma
        } else {
            onFailed(code, message);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }

        // With e(activity) false and the network check passing, b(activity, true) runs and
        // compareParam, imageList and extraList go to a(activity, ...). Without network the user
        // gets a toast and FAILED_IO_EXCEPTION. With e(activity) true, b(activity, false) runs and
        // the flow ends with FAILED_SERVER_ERROR.
        if (!DiFaceFppBioassayActivity.e(activity)) {
            if (NetworkUtils.c(activity)) {
                DiFaceFppBioassayActivity.b(activity, true);
                DiFaceFppBioassayActivity.a(activity, compareParam, imageList, extraList);
            } else {
                ToastHelper.h(activity, R.string.df_no_net_connected_toast);
                activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            }
        } else {
            DiFaceFppBioassayActivity.b(activity, false);
            activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
        }
    }
}

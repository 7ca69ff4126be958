/*
 * Handles the guide request's result for the pre-guide activity. Each outcome first returns if the
 * activity is already finishing, and each ends by sending a 1004 event with the response code. A
 * failure hides the loading indicator, then either reports result 3 when the network is connected
 * or shows a no-network toast and reports 112. A success opens either the guide screen or the
 * detect screen, then finishes the pre-guide activity.
 */
package app.galnozo.callback;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzeGuideActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzePreGuideActivity;
import com.didichuxing.diface.gauze.http.data.GauzeGuideResult;

import java.util.Collections;

import app.galnozo.report.LogReportManager;
import app.galnozo.report.ReportEventCodes;
import app.sdk.base.http.ApiCallback;

public class GalnozoGuideCallback
        extends ApiCallback<NewBaseResult<GauzeGuideResult>, GauzeGuideResult> {

    public final DiFaceGauzePreGuideActivity activity;

    public GalnozoGuideCallback(DiFaceGauzePreGuideActivity cysaRoGalnozoSydeRelActivity) {
        this.activity = cysaRoGalnozoSydeRelActivity;
    }

    @Override
    public void onFailure(final int code, final String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (NetworkUtils.isNetworkConnected(activity)) {
            activity.notifyResult(3);
        } else {
            ToastHelper.showToast(activity, R.string.df_no_net_connected_toast);
            activity.notifyResult(112);
        }
        LogReportManager.getInstance().report(ReportEventCodes.EVENT_CODE_1004, Collections.singletonMap("code", code));
    }

    @Override
    public void onSuccess(GauzeGuideResult data, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }

        // A null result also goes to the guide page, so the detect screen opens only when data
        // exists and showGuidePage is false.
        if (data == null || data.showGuidePage) {
            DiFaceGauzeGuideActivity.start(activity, DiFaceGauzePreGuideActivity.getConfig(activity), data);
        } else {
            DiFaceGauzeDetectActivity.start(activity, DiFaceGauzePreGuideActivity.getConfig(activity), data);
        }
        activity.finish();
        LogReportManager.getInstance().report(ReportEventCodes.EVENT_CODE_1004, Collections.singletonMap("code", code));
    }

}

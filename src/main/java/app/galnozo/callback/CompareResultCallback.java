/*
 * Handles the server's reply to the mask comparison request started by PictureTakenCallback, and
 * reaches the detect activity through owner. A failure ends the flow with a no-network or retry
 * code. A success with a result page shows a dialog whose buttons either finish with OK or offer
 * retry and cancel. Every path that runs hides the loading indicator and reports event "1008", and
 * both methods return at once if the activity is already finishing.
 */
package app.galnozo.callback;

import app.sdk.base.http.ApiCallback;
import cysaro.gauze.GalnozoCallback;
import app.galnozo.report.LogReportManager;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.gauze.http.data.GauzeCompareResult;
import com.didichuxing.diface.gauze.toolkit.FaceGauzeNotifyDialog;

import java.util.Collections;

public class CompareResultCallback extends ApiCallback<NewBaseResult<GauzeCompareResult>, GauzeCompareResult> {

    public final PictureTakenCallback owner;

    public CompareResultCallback(PictureTakenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String s) {
        // Returning early while the activity is finishing means no loading indicator, toast or
        // finish code is handled after it has started closing.
        if (owner.activity.isFinishing()) {
            return;
        }
        owner.activity.hideLoading();
        // Connectivity is checked only after the request has failed, to choose between
        // CODE_NO_NETWORK (with a toast) and CODE_RETRY; the error code is reported either way.
        if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
            ToastHelper.showShortInfo(owner.activity, R.string.df_no_net_connected_toast);
            owner.activity.finishWithCode(GalnozoCallback.CODE_NO_NETWORK);
        } else {
            owner.activity.finishWithCode(GalnozoCallback.CODE_RETRY);
        }
        LogReportManager.getInstance().report("1008", Collections.singletonMap("code", errorCode));
    }

    @Override
    public void onSuccess(GauzeCompareResult result, int code, String s) {
        if (owner.activity.isFinishing()) {
            return;
        }
        owner.activity.hideLoading();

        if (result != null && result.resultPage != null) {
            // 统计上报
            LogReportManager.getInstance().report("1008", Collections.singletonMap("status", result.status));

            // 构造对话框
            final FaceGauzeNotifyDialog dialog = new FaceGauzeNotifyDialog(owner.activity, owner.activity.getLifecycle());
            dialog.setTitle(result.resultPage.title);

            // Status 0 or 2 shows the page text with a single OK button; any other status, e.g. 1,
            // shows retry and cancel buttons and no text.
            if (result.status == 0 || result.status == 2) {
                dialog.setMessage((CharSequence) result.resultPage.text);
                // 添加好的按钮
                dialog.setPositiveButton(R.string.df_galnozo_dialog_ok, new DialogOkListener(this, dialog));
            } else {
                dialog.setPositiveButton(R.string.df_galnozo_dialog_retry, new DialogRetryListener(this, dialog));
                dialog.setNegativeButton(R.string.df_galnozo_dialog_cancel,
                        new DialogCancelListener(this));
            }
            dialog.show();
        } else {
            // A reply with no result or no result page is treated as a failure, using the reply's
            // code and message.
            onFailure(code, s);
        }
    }
}

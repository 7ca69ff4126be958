/*
 * Handles the result of submitting appeal materials for a PhotoSubmitAct. onSuccess tracks code 64
 * with the server result code, then completes the submit, opens the appeal result screen, or falls
 * through to onFailed. onFailed hides the loading view and shows a failure toast.
 */
package app.pair;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.diface.appeal.R;
import com.didichuxing.diface.appeal.internal.AppealResultAct;
import com.didichuxing.diface.appeal.internal.PhotoSubmitAct;
import com.didichuxing.diface.appeal.internal.SubmitResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

/**
 * 材料提交结果回调
 */
public class SubmitCallback extends AbsHttpCallback<SubmitResult> {
    public final PhotoSubmitAct act;

    public SubmitCallback(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onSuccess(SubmitResult result) {
        // Once the activity is finishing, neither this method nor onFailed touches it.
        if (act.isFinishing()) {
            return;
        }

        act.hideLoading();

        SubmitResult.Data data = result.data;
        int resultCode = data.code;
        String msg = data.message;
        SubmitResult.Result r = data.result;
        String[] highlightKeys = r != null ? r.highlightKeys : null;


        AppealTracker.track(AppealTracker.CODE_64, resultCode);
        // Only 100000 completes the submit, and only 100001 opens AppealResultAct in mode 2 with
        // the message and highlight keys. Any other code goes to onFailed with that code and
        // message.
        if (resultCode == 100000) {
            PhotoSubmitAct.onSubmitSuccess(act);
            return;
        }

        if (resultCode == 100001) {
            AppealResultAct.start(act, 2, msg, highlightKeys);
            return;
        }

        onFailed(resultCode, msg);
    }

    @Override
    public void onFailed(int status, String reason) {
        if (act.isFinishing()) {
            return;
        }

        act.hideLoading();
        ToastHelper.showIconToast(act,
                act.getString(R.string.df_appeal_materials_submit_failed_msg),
                R.drawable.df_submit_failed_icon);
    }
}

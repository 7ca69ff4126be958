/*
 * Secondary (exit) button handler that closes the notice dialog, then ends the activity with the
 * failure result for the stored code through FailedDialogHelper.showFailure.
 */
package app.notify;

import android.view.View;

import com.didichuxing.diface.act.DFBaseAct;

public final class NegativeClickListener implements View.OnClickListener {
    public final NoticeDialog dialog;
    public final DFBaseAct activity;
    public final int code;

    public NegativeClickListener(NoticeDialog dialog, DFBaseAct activity, int code) {
        this.dialog = dialog;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Same steps as IKnowClickListener: the dialog is closed before the activity finishes.
        dialog.dismiss();
        FailedDialogHelper.showFailure(activity, code);
    }
}

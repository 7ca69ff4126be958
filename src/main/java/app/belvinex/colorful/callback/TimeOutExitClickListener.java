/*
 * Positive-button handler for the timeout notice: it closes the dialog and finishes the bioassay
 * activity held by its owning TimeoutCountdownListener with FAILED_TIME_OUT_EXIT.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import com.didichuxing.diface.core.DiFaceResult;

import app.notify.NoticeDialog;

public class TimeOutExitClickListener implements View.OnClickListener {
    public final TimeoutCountdownListener owner;
    public final NoticeDialog dialog;

    public TimeOutExitClickListener(TimeoutCountdownListener owner, NoticeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT));
    }

}

/*
 * Click listener holding a detect activity and one of its notify dialogs; a click closes the
 * dialog, ends the flow with CODE_CANCEL and then reports event "1013".
 */
package app.galnozo.callback;

import android.view.View;

import cysaro.gauze.GalnozoCallback;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;
import com.didichuxing.diface.gauze.toolkit.FaceGauzeNotifyDialog;
import app.galnozo.report.LogReportManager;

public class DialogCloseListener implements View.OnClickListener {

    public final DiFaceGauzeDetectActivity activity;
    public final FaceGauzeNotifyDialog dialog;

    public DialogCloseListener(DiFaceGauzeDetectActivity activity, FaceGauzeNotifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike DialogDismissListener, this click ends the whole flow as well as closing the
        // dialog.
        dialog.dismiss();
        activity.finishWithCode(GalnozoCallback.CODE_CANCEL);
        LogReportManager.getInstance().report("1013");
    }
}

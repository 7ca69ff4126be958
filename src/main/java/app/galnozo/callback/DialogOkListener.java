/*
 * OK button of the dialog shown for a passing comparison status: it closes the dialog, reports
 * event "1009" and ends the flow with CODE_OK through the detect activity held by parent.owner.
 */
package app.galnozo.callback;

import android.view.View;

import cysaro.gauze.GalnozoCallback;
import app.galnozo.report.LogReportManager;
import com.didichuxing.diface.gauze.toolkit.FaceGauzeNotifyDialog;

public class DialogOkListener implements View.OnClickListener {

    public final CompareResultCallback parent;
    public final FaceGauzeNotifyDialog dialog;

    public DialogOkListener(CompareResultCallback parent, FaceGauzeNotifyDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LogReportManager.getInstance().report("1009");
        parent.owner.activity.finishWithCode(GalnozoCallback.CODE_OK);
    }
}

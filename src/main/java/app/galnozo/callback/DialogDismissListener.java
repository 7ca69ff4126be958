/*
 * Click listener that dismisses its notify dialog and reports event "1014". Unlike
 * DialogCloseListener it sends no result code, so the detect flow stays open.
 */
package app.galnozo.callback;

import android.view.View;

import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;
import com.didichuxing.diface.gauze.toolkit.FaceGauzeNotifyDialog;
import app.galnozo.report.LogReportManager;

public class DialogDismissListener implements View.OnClickListener {

    public final DiFaceGauzeDetectActivity activity;
    public final FaceGauzeNotifyDialog dialog;

    public DialogDismissListener(DiFaceGauzeDetectActivity activity, FaceGauzeNotifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LogReportManager.getInstance().report("1014");
    }
}

/*
 * Retry button of the comparison dialog: it closes the dialog, restarts on the detect activity
 * reached through parent.owner the camera preview that PictureTakenCallback had stopped, and
 * reports event "1010".
 */
package app.galnozo.callback;

import android.view.View;

import app.galnozo.report.LogReportManager;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;
import com.didichuxing.diface.gauze.toolkit.FaceGauzeNotifyDialog;

public class DialogRetryListener implements View.OnClickListener {

    public final CompareResultCallback parent;
    public final FaceGauzeNotifyDialog dialog;

    public DialogRetryListener(CompareResultCallback parent, FaceGauzeNotifyDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DiFaceGauzeDetectActivity.startPreview(parent.owner.activity);
        LogReportManager.getInstance().report("1010");
    }
}

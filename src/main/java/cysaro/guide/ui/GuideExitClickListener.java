/*
 * Dialog button handler that ends the guide. It reports event "47" with the activity's bio type,
 * dismisses the dialog and finishes the activity with a USER_CANCEL result.
 */
package cysaro.guide.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;
import com.didichuxing.diface.core.DiFaceResult;

import app.face.report.FaceTracker;
import calbevo.constants.FaceExtraParams;

public class GuideExitClickListener implements View.OnClickListener {
    public final DiFaceGuideActivity activity;
    public final AlertDialog dialog;

    public GuideExitClickListener(DiFaceGuideActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FaceTracker.getInstance().report("47", FaceExtraParams.withBioType(null, DiFaceGuideActivity.getBioType(activity)));
        // The dialog is dismissed before the activity finishes, so it is not still showing over a
        // closing window.
        dialog.dismiss();
        activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
    }
}

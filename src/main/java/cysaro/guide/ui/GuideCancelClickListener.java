/*
 * Dialog button handler that reports tracking event "46" with the activity's bio type and then
 * dismisses the dialog, leaving the guide activity open.
 */
package cysaro.guide.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;

import app.face.report.FaceTracker;
import calbevo.constants.FaceExtraParams;

public class GuideCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DiFaceGuideActivity activity;

    public GuideCancelClickListener(DiFaceGuideActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The report is sent before dismissing, using a fresh map built from the bio type alone.
        FaceTracker.getInstance().report("46", FaceExtraParams.withBioType(null, DiFaceGuideActivity.getBioType(activity)));
        dialog.dismiss();
    }
}

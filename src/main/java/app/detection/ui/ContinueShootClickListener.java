/*
 * Click handler for the continue button of the feedback dialog, in this order: dismiss the alert,
 * run FeedbackDialog.continueShoot, then resume detection on the activity returned by
 * FeedbackDialog.getActivity.
 */
package app.detection.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ContinueShootClickListener implements View.OnClickListener {

    public final FeedbackDialog activity;
    public final AlertDialog dialog;

    public ContinueShootClickListener(FeedbackDialog activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FeedbackDialog.continueShoot(activity);
        FeedbackDialog.getActivity(activity).resumeDetection();
    }
}

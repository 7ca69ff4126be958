/*
 * Click handler for the quit button of the feedback dialog, in this order: dismiss the alert, pass
 * the option grid to FeedbackDialog.submitQuit, then quit detection on the dialog's activity.
 */
package app.detection.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

public class ExitGridClickListener implements View.OnClickListener {

    public final FeedbackDialog activity;
    public final AlertDialog dialog;
    public final GridLayout layout;

    public ExitGridClickListener(FeedbackDialog activity, AlertDialog dialog, GridLayout layout) {
        this.activity = activity;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FeedbackDialog.submitQuit(activity, layout);
        FeedbackDialog.getActivity(activity).quitDetection();
    }
}

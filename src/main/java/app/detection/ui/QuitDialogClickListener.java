/*
 * Click handler shared by both buttons of the quit dialog, which tells them apart by view id.
 */
package app.detection.ui;

import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.CardDetectionActivity;
import com.didi.safety.god.ui.dialog.NormalDialog;

import app.safety.capture.core.config.ConfigHolder;
import app.safety.report.ReportUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The confirm button resumes detection; the other button quits it.
 */
public class QuitDialogClickListener implements View.OnClickListener {

    public final CardDetectionActivity activity;
    public final NormalDialog dialog;

    public QuitDialogClickListener(CardDetectionActivity activity, NormalDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // The confirm path does not dismiss the dialog here. It reports a QUITCANCEL event
            // tagged with the current task's name, which is an empty string when there is no task
            // chain or no running task.
            activity.resumeDetection();
            Map<String, Object> params = new HashMap<>();
            params.put("cmd", "QUITCANCEL");
            params.put("collectType", CardDetectionActivity.getTaskChain(activity) != null
                    ? CardDetectionActivity.getTaskChain(activity).getTaskName() : "");
            ReportUtil.report(params);
        } else {
            dialog.dismiss();
            // Before quitting, any feedback held by the activity is copied into ConfigHolder. A
            // null feedback leaves the stored value as it was.
            if (CardDetectionActivity.getFeedback(activity) != null) {
                ConfigHolder.getInstance().setFeedback(CardDetectionActivity.getFeedback(activity));
            }
            activity.quitDetection();
        }
    }
}

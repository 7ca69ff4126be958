/*
 * Handles clicks in the quit-confirmation dialog. The confirm button resumes detection and reports
 * a QUITCANCEL event. Any other view dismisses the dialog, delivers the activity's pending result
 * if there is one and quits detection.
 */
package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.dialog.NormalDialog;
import com.didi.safety.god2020.ui.CardDetectionAct2;

import safety.god.config.ConfigHolder;
import app.safety.report.ReportUtil;

import java.util.HashMap;
import java.util.Map;

public class QuitDialogClickListener implements View.OnClickListener {
    public final NormalDialog dialog;
    public final CardDetectionAct2 activity;

    public QuitDialogClickListener(final CardDetectionAct2 activity, final NormalDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Here confirm means staying in detection, not quitting.
        if (view.getId() == R.id.confirm) {
            activity.continueDetection();
            Map<String, Object> param = new HashMap<>();
            param.put("cmd", "QUITCANCEL");
            // The collect type is the current task's name, or an empty string when the activity
            // has no task queue.
            param.put("collectType", CardDetectionAct2.getTaskQueue(activity) != null ? CardDetectionAct2.getTaskQueue(activity).getCurrentTaskName() : "");
            ReportUtil.reportEvent(param);
        } else {
            dialog.dismiss();
            if (CardDetectionAct2.getPendingResult(activity) != null) {
                ConfigHolder.getInstance().deliverResult(CardDetectionAct2.getPendingResult(activity));
            }
            activity.quitDetection();
        }
    }
}

/*
 * Click handler for the detection dialog. The confirm button continues detection and reports
 * 101042. Any other view closes the dialog, reports 101040 with the current result code, passes on
 * the activity's quit data and quits detection.
 */
package app.shannon.ui.listener;

import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.dialog.NormalDialog;
import com.didi.safety.shannon.ui.ShannonDetectAct;

import safety.god.config.ConfigHolder;
import app.safety.report.ReportUtil;

import java.util.HashMap;
import java.util.Map;

public class NormalDialogClickListener implements View.OnClickListener {
    public final ShannonDetectAct act;
    public final NormalDialog dialog;

    public NormalDialogClickListener(ShannonDetectAct act, NormalDialog dialog) {
        this.act = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            this.act.continueDetect();
            Map<String, Object> params = new HashMap<>();
            params.put("eventid", "101042");
            ReportUtil.report(params);
            return;
        }
        this.dialog.dismiss();
        Map<String, Object> quitParams = new HashMap<>();
        quitParams.put("eventid", "101040");
        quitParams.put("code", ConfigHolder.getInstance().getCurrentState().resultCode);
        ReportUtil.report(quitParams);
        // Quit data goes into ConfigHolder only when the activity holds some, so null is never
        // passed to setQuitData.
        if (ShannonDetectAct.getQuitData(this.act) != null) {
            ConfigHolder.getInstance().setQuitData(ShannonDetectAct.getQuitData(this.act));
        }
        this.act.quitDetect();
    }
}

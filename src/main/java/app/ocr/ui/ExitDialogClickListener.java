/*
 * Handles both buttons of the exit dialog. It records which button was pressed in the report
 * parameters and then sends them.
 */
package app.ocr.ui;

import android.view.View;

import com.didi.bizsafety.ocr.OcrResultsAct;
import com.didi.safety.god.R;
import com.didi.safety.god.ui.dialog.NormalDialog;

import lifecycle.ProcedureManager;
import app.safety.report.ReportUtil;

import java.util.HashMap;

// Minimal click handler for exit dialog buttons
public class ExitDialogClickListener implements View.OnClickListener {
    public final OcrResultsAct activity;
    public final HashMap params;
    public final NormalDialog dialog;

    public ExitDialogClickListener(OcrResultsAct activity, HashMap params, NormalDialog dialog) {
        this.activity = activity;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirm records code 2 and only closes the dialog, so the activity stays open.
        if (v.getId() == R.id.confirm) {
            params.put("code", 2);
            dialog.dismiss();
        } else {
            // Any other button records code 1, tells the procedure manager the OCR procedure ended
            // with status 2, and finishes the activity.
            params.put("code", 1);
            dialog.dismiss();
            ProcedureManager.getInstance().notifyResult("OCR_SDK_PROCEDURE", 2, OcrResultsAct.getProcedureParams(activity));
            activity.finish();
        }
        // The report is sent in both branches, after the code has been set.
        ReportUtil.report(params);
    }
}

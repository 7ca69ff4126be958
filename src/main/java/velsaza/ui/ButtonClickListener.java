/*
 * Handles a click on a procedure button. It first navigates the activity to the button's
 * procedureId with the stored procedure and result callbacks, then reports a trackTag event whose
 * detail is the text and the procedureId joined by an underscore. Buttons whose text contains 开始
 * also report event 55 with the same detail.
 */
package velsaza.ui;

import android.text.TextUtils;
import android.view.View;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.diface.act.DFBaseAct;

import app.navigation.Navigator;
import app.navigation.ProcedureInfo;
import report.ReportManager;
import lifecycle.ResultCallback;

import java.util.Collections;

public final class ButtonClickListener implements View.OnClickListener {
    public final DFBaseAct act;
    public final ProcedureResult.Buttons buttons;
    public final ProcedureInfo procedureCallback;
    public final ResultCallback resultCallback;
    public final String trackTag;

    public ButtonClickListener(DFBaseAct act, ProcedureResult.Buttons buttons, ProcedureInfo procedureCallback,
                        ResultCallback resultCallback, String trackTag) {
        this.act = act;
        this.buttons = buttons;
        this.procedureCallback = procedureCallback;
        this.resultCallback = resultCallback;
        this.trackTag = trackTag;
    }

    @Override
    public void onClick(View v) {
        Navigator.navigate(act,
                buttons.procedureId, procedureCallback, resultCallback
        );
        ReportManager.getInstance().report(trackTag,
                Collections.<String, Object>singletonMap("detail", buttons.text + "_" + buttons.procedureId));
        // TextUtils.isEmpty guards against null text before contains; the detail string above
        // still turns a null text into "null".
        if(!TextUtils.isEmpty(buttons.text) && buttons.text.contains("开始")) {
            ReportManager.getInstance().report("55",
                    Collections.<String, Object>singletonMap("detail", buttons.text + "_" + buttons.procedureId));
        }
    }
}

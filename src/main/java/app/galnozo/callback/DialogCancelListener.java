/*
 * Cancel button of the retry dialog built by CompareResultCallback: it reports event "1011" and
 * ends the flow with CODE_CANCEL through the detect activity reached via parent.owner.
 */
package app.galnozo.callback;

import android.view.View;

import cysaro.gauze.GalnozoCallback;
import app.galnozo.report.LogReportManager;

public class DialogCancelListener implements View.OnClickListener {

    public final CompareResultCallback parent;

    public DialogCancelListener(CompareResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        LogReportManager.getInstance().report("1011");
        parent.owner.activity.finishWithCode(GalnozoCallback.CODE_CANCEL);
    }
}

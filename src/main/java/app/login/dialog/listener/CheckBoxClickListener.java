/*
 * Flips the dialog's check box when the attached view is clicked and logs the resulting checked
 * state.
 */
package app.login.dialog.listener;

import android.view.View;

import com.didi.sdk.login.view.CommonDialog;

import app.log.LogBuilder;

public class CheckBoxClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public CheckBoxClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CommonDialog.getCheckBox(dialog).toggle();
        // Read after toggle, so the log shows the new state.
        LogBuilder.log("checkbox state :" + CommonDialog.getCheckBox(dialog).isChecked(), new Object[0]);
    }
}

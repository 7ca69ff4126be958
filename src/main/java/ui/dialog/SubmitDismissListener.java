/*
 * Default submit-button handler that CommonDialog.setSubmitButton installs when no listener is
 * given; it dismisses the dialog.
 */
package ui.dialog;

import android.view.View;

public class SubmitDismissListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public SubmitDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

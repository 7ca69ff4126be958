/*
 * Default cancel-button handler that CommonDialog.setCancelButton installs when no listener is
 * given; it dismisses the dialog.
 */
package ui.dialog;

import android.view.View;

public class CancelDismissListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public CancelDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

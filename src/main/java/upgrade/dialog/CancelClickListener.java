/*
 * Close-button handler: calls the dialog listener's onConfirm when a listener is set, then
 * dismissDialog, which dismisses and clears the dialog's context.
 */
package upgrade.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public CancelClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UpgradeDialog.getListener(dialog) != null) {
            UpgradeDialog.getListener(dialog).onConfirm();
        }
        dialog.dismissDialog();
    }
}

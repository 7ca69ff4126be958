/*
 * Click handler for the edit dialog's cancel button. It dismisses the dialog first, then calls its
 * ShareEditListener's cancel if a listener is set.
 */
package app.share.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ShareEditDialog dialog;

    public CancelClickListener(final ShareEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        if (ShareEditDialog.getListener(dialog) != null) {
            ShareEditDialog.getListener(dialog).cancel();
        }
    }
}

/*
 * Handles the confirm button of the permission error dialog. It dismisses the dialog, then passes
 * the click to the caller's listener if one was given.
 */
package cardscan.ui;

import android.app.AlertDialog;
import android.view.View;

public final class PermissionErrorConfirmListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final View.OnClickListener listener;

    public PermissionErrorConfirmListener(AlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (listener != null) {
            listener.onClick(view);
        }
    }
}

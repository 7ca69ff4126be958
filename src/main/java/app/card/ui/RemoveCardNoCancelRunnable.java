/*
 * Runnable that stops the held AlertDialogFragment's dialog from closing on a touch outside it;
 * while getDialog returns null it does nothing.
 */
package app.card.ui;

import android.app.Dialog;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class RemoveCardNoCancelRunnable implements Runnable {

    public final AlertDialogFragment alertDialogFragment;

    public RemoveCardNoCancelRunnable(AlertDialogFragment af) {
        this.alertDialogFragment = af;
    }

    @Override
    public void run() {
        Dialog dialog;
        if (this.alertDialogFragment.getDialog() != null) {
            dialog = this.alertDialogFragment.getDialog();
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}

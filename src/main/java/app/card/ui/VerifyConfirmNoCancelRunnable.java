/*
 * Runnable that makes the held AlertDialogFragment's dialog ignore touches outside it; if
 * getDialog still returns null, the call changes nothing.
 */
package app.card.ui;

import android.app.Dialog;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class VerifyConfirmNoCancelRunnable implements Runnable {

    public final AlertDialogFragment alertDialogFragment;

    public VerifyConfirmNoCancelRunnable(AlertDialogFragment af) {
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

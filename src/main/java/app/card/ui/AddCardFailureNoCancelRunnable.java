/*
 * Runnable that turns off cancel-on-touch-outside for the held failure dialog fragment. It has an
 * effect only once getDialog returns a dialog; before that it does nothing.
 */
package app.card.ui;

import android.app.Dialog;

import com.didi.payment.creditcard.global.utils.GlobalAddCardFailureDialogFragment;

public final class AddCardFailureNoCancelRunnable implements Runnable {
    public final GlobalAddCardFailureDialogFragment fragment;

    public AddCardFailureNoCancelRunnable(GlobalAddCardFailureDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Dialog dialog;
        if (this.fragment.getDialog() != null) {
            dialog = this.fragment.getDialog();
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}

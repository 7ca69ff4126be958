/*
 * Runnable that disables cancel-on-touch-outside on the held tip dialog fragment's dialog, and has
 * no effect while that fragment has no dialog.
 */
package app.card.ui;

import android.app.Dialog;

import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;

public final class TipDialogNoCancelRunnable implements Runnable {
    public final GlobalCreditPayTipDialogFragment fragment;

    public TipDialogNoCancelRunnable(GlobalCreditPayTipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Dialog dialog;
        if (fragment.getDialog() != null) {
            dialog = fragment.getDialog();
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}

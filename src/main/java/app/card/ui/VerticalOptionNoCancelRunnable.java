/*
 * Runnable that sets the held vertical-option dialog fragment's dialog not to cancel on an outside
 * touch. It acts only once getDialog returns a dialog, so running it earlier has no effect.
 */
package app.card.ui;

import android.app.Dialog;

import com.didi.payment.creditcard.global.utils.GlobalVerticalOptionDialogFragment;

public final class VerticalOptionNoCancelRunnable implements Runnable {
    public final GlobalVerticalOptionDialogFragment fragment;

    public VerticalOptionNoCancelRunnable(GlobalVerticalOptionDialogFragment globalVerticalOptionDialogFragment) {
        this.fragment = globalVerticalOptionDialogFragment;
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

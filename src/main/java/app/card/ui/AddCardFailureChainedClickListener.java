/*
 * Click listener that dismisses the GlobalAddCardFailureDialogFragment it holds before passing the
 * same clicked view on to the wrapped listener. A null listener is skipped, so the click then only
 * closes the dialog.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalAddCardFailureDialogFragment;

public final class AddCardFailureChainedClickListener implements View.OnClickListener {
    public final GlobalAddCardFailureDialogFragment fragment;
    public final View.OnClickListener listener;

    public AddCardFailureChainedClickListener(GlobalAddCardFailureDialogFragment fragment, View.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the wrapped listener runs with the dialog already being taken
        // down.
        this.fragment.dismiss();
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}

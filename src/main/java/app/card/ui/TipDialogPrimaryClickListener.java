/*
 * Click listener for the tip dialog that dismisses it with dismissAllowingStateLoss, which does
 * not throw after the host's state is saved, then calls onConfirm on the fragment's listener if
 * there is one.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;

public class TipDialogPrimaryClickListener implements View.OnClickListener {

    public final GlobalCreditPayTipDialogFragment fragment;

    public TipDialogPrimaryClickListener(GlobalCreditPayTipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissAllowingStateLoss();

        if (GlobalCreditPayTipDialogFragment.getListener(fragment) != null) {
            GlobalCreditPayTipDialogFragment.getListener(fragment).onConfirm();
        }
    }
}

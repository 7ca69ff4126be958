/*
 * Click listener that dismisses the tip dialog with dismissAllowingStateLoss, so it still works
 * after state is saved, then calls onCancel on the listener from getListener when that is not
 * null.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;

public class TipDialogSecondaryClickListener implements View.OnClickListener {

    public final GlobalCreditPayTipDialogFragment fragment;

    public TipDialogSecondaryClickListener(GlobalCreditPayTipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissAllowingStateLoss();
        if (GlobalCreditPayTipDialogFragment.getListener(fragment) != null) {
            GlobalCreditPayTipDialogFragment.getListener(fragment).onCancel();
        }
    }
}

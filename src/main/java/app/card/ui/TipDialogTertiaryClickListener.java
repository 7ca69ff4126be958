/*
 * Click listener that closes the tip dialog with dismissAllowingStateLoss, avoiding an exception
 * after state is saved, then calls onFaqClick on the fragment's listener when one is set.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;

public class TipDialogTertiaryClickListener implements View.OnClickListener {

    public final GlobalCreditPayTipDialogFragment fragment;

    public TipDialogTertiaryClickListener(GlobalCreditPayTipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissAllowingStateLoss();

        if (GlobalCreditPayTipDialogFragment.getListener(fragment) != null) {
            GlobalCreditPayTipDialogFragment.getListener(fragment).onFaqClick();
        }
    }
}

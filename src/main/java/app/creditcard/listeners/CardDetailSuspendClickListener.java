/*
 * Suspend handler on the card detail screen. When card info is loaded, it asks the presenter to
 * suspend the card by cardIndex with request code 150, the same code that delete uses. It then
 * tracks a remove-ok click either way.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class CardDetailSuspendClickListener implements View.OnClickListener {

    public final GlobalCreditCardDetailActivity activity;

    public CardDetailSuspendClickListener(GlobalCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GlobalCreditCardDetailActivity.getCardInfo(activity) != null) {
            GlobalCreditCardDetailActivity.getPresenter(activity).suspendCard(150, GlobalCreditCardDetailActivity.getCardInfo(activity).cardIndex);
        }
        AddCardTracker.trackCreditRemoveOkClick(activity);
    }
}

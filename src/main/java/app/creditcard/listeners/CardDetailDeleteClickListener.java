/*
 * Delete handler on the card detail screen. When card info is loaded, it asks the presenter to
 * delete that card's cardIndex with request code 150. Without card info no request is made, but
 * the remove click is still tracked.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class CardDetailDeleteClickListener implements View.OnClickListener {

    public final GlobalCreditCardDetailActivity activity;

    public CardDetailDeleteClickListener(GlobalCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GlobalCreditCardDetailActivity.getCardInfo(activity) != null) {
            GlobalCreditCardDetailActivity.getPresenter(activity).deleteCard(150, GlobalCreditCardDetailActivity.getCardInfo(activity).cardIndex);
        }
        AddCardTracker.trackCreditRemoveClick(activity);
    }
}

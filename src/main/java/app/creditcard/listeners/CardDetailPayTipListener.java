/*
 * Callbacks for the pay-tip dialog shown on the card detail screen. The card number, expiry date,
 * index and FAQ message are captured at construction, so each callback acts on those values and
 * not on later screen state.
 */
package app.creditcard.listeners;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;
import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;

import app.pay.core.base.ui.ActionSheet;

public class CardDetailPayTipListener implements GlobalCreditPayTipDialogFragment.PayTipListener {

    public final GlobalCreditCardDetailActivity activity;
    public final String cardNo;
    public final String expiryDate;
    public final String cardIndex;
    public final String message;

    public CardDetailPayTipListener(GlobalCreditCardDetailActivity activity, String cardNo,
                                    String expiryDate, String cardIndex, String message) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.expiryDate = expiryDate;
        this.cardIndex = cardIndex;
        this.message = message;
    }

    /**
     * Confirm does nothing here, and the dialog's cancel action is the one that removes the card.
     */
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        GlobalCreditCardDetailActivity.removeCard(activity, cardNo, expiryDate, cardIndex);
    }

    @Override
    public void onFaqClick() {
        // The FAQ action shows the stored message in an ActionSheet, passing an empty string as
        // the second text.
        ActionSheet.show(GlobalCreditCardDetailActivity.getContext(activity), message, "");
    }
}

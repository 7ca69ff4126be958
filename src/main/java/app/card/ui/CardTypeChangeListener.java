/*
 * Responds to a card type choice. It rechecks the card number, recomputes whether the confirm
 * button is on, and records which type was picked.
 */
package app.card.ui;

import com.didi.payment.creditcard.global.widget.CardTypeSelectView;

import creditcard.ocr.tracking.AddCardTracker;

public class CardTypeChangeListener implements CardTypeSelectView.OnCardTypeSelectChangeListener {
    public final CardInputController controller;

    public CardTypeChangeListener(CardInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onCardTypeSelected(int type) {
        // Only marks the number field on failure; a valid number does not clear an existing error.
        if (!CardValidator.validateCardNumber(CardInputController.getCardNumberView(this.controller).getContext(), CardInputController.getCardNumberView(this.controller).getTextString())) {
            CardInputController.getCardNumberView(this.controller).showError();
        }
        boolean valid = CardInputController.getValidator(this.controller).isFormValid(CardInputController.getCardNumberView(this.controller), CardInputController.getCardDateView(this.controller), CardInputController.getCardCvvView(this.controller), CardInputController.getCardTypeView(this.controller));
        CardInputController.getConfirmButton(this.controller).setEnabled(valid);
        // 0 is tracked as a credit pick and 1 as a debit pick. Any other value is not tracked.
        if (type == 0) {
            AddCardTracker.trackCreditClick(CardInputController.getCardNumberView(this.controller).getContext());
        } else if (type == 1) {
            AddCardTracker.trackDebitClick(CardInputController.getCardNumberView(this.controller).getContext());
        }
    }
}

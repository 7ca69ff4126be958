/*
 * Reacts when the card number watcher reports a complete number. If the detector returns type 1,
 * the type selector expands; otherwise reset runs. After that, an unsupported number gets the
 * field error whatever its type.
 */
package app.card.ui;

import com.didi.payment.creditcard.R;
import com.didi.sdk.util.ToastHelper;

import app.creditcard.input.CardNumberTextWatcher;

public class CardNumberInputListener implements CardNumberTextWatcher.CardNumberListener {
    public final CardInputController controller;

    public CardNumberInputListener(CardInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onCardNumberComplete(String number) {
        if (CardInputController.getBankDetector(this.controller).detectCardType(number) == 1) {
            CardInputController.getCardNumberView(this.controller).clearError();
            CardInputController.getAnimator(this.controller).expand(CardInputController.getCardTypeView(this.controller), CardInputController.getExpandView(this.controller));
        } else {
            reset();
        }
        if (CardInputController.getValidator(this.controller).isUnsupportedCard(number)) {
            CardInputController.getCardNumberView(this.controller).showError();
            // The toast fires only when the number is exactly 6 characters long, not at every
            // length. Longer unsupported numbers still get the field error.
            if (number.length() == 6) {
                ToastHelper.showShortError(CardInputController.getCardNumberView(this.controller).getContext(), CardInputController.getCardNumberView(this.controller).getContext().getString(R.string.one_payment_creditcard_global_error_not_support));
            }
        }
    }

    @Override
    public void reset() {
        // Also clears any chosen type, so a selection made for a type 1 number does not carry over
        // to a different number.
        CardInputController.getCardNumberView(this.controller).clearError();
        CardInputController.getCardTypeView(this.controller).clearSelection();
        CardInputController.getAnimator(this.controller).collapse(CardInputController.getCardTypeView(this.controller), CardInputController.getExpandView(this.controller));
    }
}

/*
 * Validates a card field and records a tracking event whenever its focus changes. Leaving a field
 * runs the full validateField check. Entering a field only runs the unsupported card check and
 * clears the error. The tracker call for the card number, expiry and CVV fields fires on both
 * gaining and losing focus.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.R;

import creditcard.ocr.tracking.AddCardTracker;

public class CardInputFocusListener implements View.OnFocusChangeListener {
    public final CardInputController controller;

    public CardInputFocusListener(CardInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            CardInputController.getValidator(this.controller).validateField(view);
        } else {
            CardInputController.getValidator(this.controller).onInputFinished(view);
        }
        int id = view.getId();
        if (id == R.id.et_card) {
            AddCardTracker.trackCardNumberClick(view.getContext());
        } else if (id == R.id.et_date) {
            AddCardTracker.trackExpirationClick(view.getContext());
        } else if (id == R.id.et_cvv) {
            AddCardTracker.trackCvvClick(view.getContext());
        }
    }
}

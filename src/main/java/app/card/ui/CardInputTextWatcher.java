/*
 * On every text change in any bound card field, reruns whole-form validation and enables the
 * confirm button only when it passes. It then rechecks the expiry field.
 */
package app.card.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class CardInputTextWatcher implements TextWatcher {
    public final CardInputController controller;

    public CardInputTextWatcher(CardInputController controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs in onTextChanged, so the fields already hold the new text, and the button follows
        // each keystroke.
        boolean valid = CardInputController.getValidator(this.controller).isFormValid(CardInputController.getCardNumberView(this.controller), CardInputController.getCardDateView(this.controller), CardInputController.getCardCvvView(this.controller), CardInputController.getCardTypeView(this.controller));
        CardInputController.getConfirmButton(this.controller).setEnabled(valid);
        // Runs after every change, whichever field changed. Once the expiry has a valid format,
        // its error is cleared here.
        CardInputController.getValidator(this.controller).validateOnFocusLost(CardInputController.getCardDateView(this.controller));
    }
}

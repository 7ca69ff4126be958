/*
 * Wires the card number, expiry and CVV fields and the card type selector to shared listeners. It
 * also owns the animator that shows or hides the type selector. bindViews must run before bindAll
 * or clearInputs, since both use the view fields it sets. The listener fields are built with this
 * controller and reach its views, validator, detector, animator and confirm button through the
 * static getters. All three fields share one text watcher and one focus listener.
 */
package app.card.ui;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;

import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import app.creditcard.input.CardNumberTextWatcher;

public class CardInputController {
    public CardEditText cardCvvView;
    public CardEditText cardDateView;
    public CardEditText cardNumberView;
    public CardTypeSelectView cardTypeView;
    /**
     * These listeners are made in field initializers, before the constructor body runs. They must
     * not touch views until bindViews has filled the fields.
     */
    public CardTypeSelectView.OnCardTypeSelectChangeListener cardTypeListener = new CardTypeChangeListener(this);
    public CardSectionAnimator animator = new CardSectionAnimator();
    public TextView confirmButton;
    public CardBrandDetector bankDetector;
    public View.OnFocusChangeListener focusListener = new CardInputFocusListener(this);
    public CardNumberTextWatcher.CardNumberListener numberListener = new CardNumberInputListener(this);
    public TextWatcher textWatcher = new CardInputTextWatcher(this);
    public View expandView;
    public CardInputValidator validator;

    public CardInputController(CardBrandDetector bankDetector, CardInputValidator validator) {
        this.bankDetector = bankDetector;
        this.validator = validator;
    }

    /**
     * The static getters used by the listener classes return the fields as they are, so each is
     * null until bindViews or the constructor sets it.
     */
    public static CardEditText getCardNumberView(CardInputController controller) {
        return controller.cardNumberView;
    }

    public static CardEditText getCardDateView(CardInputController controller) {
        return controller.cardDateView;
    }

    public static CardEditText getCardCvvView(CardInputController controller) {
        return controller.cardCvvView;
    }

    public static CardTypeSelectView getCardTypeView(CardInputController controller) {
        return controller.cardTypeView;
    }

    public static CardInputValidator getValidator(CardInputController controller) {
        return controller.validator;
    }

    public static TextView getConfirmButton(CardInputController controller) {
        return controller.confirmButton;
    }

    public static CardBrandDetector getBankDetector(CardInputController controller) {
        return controller.bankDetector;
    }

    public static View getExpandView(CardInputController controller) {
        return controller.expandView;
    }

    public static CardSectionAnimator getAnimator(CardInputController controller) {
        return controller.animator;
    }

    private void bindCardType() {
        this.cardTypeView.setOnCardTypeSelectChangeListener(this.cardTypeListener);
    }

    private void bindCardNumber() {
        // A watcher made for this field reports complete numbers to numberListener. It is added
        // before the shared text watcher.
        CardNumberTextWatcher numberWatcher = new CardNumberTextWatcher(this.cardNumberView);
        numberWatcher.setListener(this.numberListener);
        this.cardNumberView.addTextChangedListener(numberWatcher);
        this.cardNumberView.addTextChangedListener(this.textWatcher);
        this.cardNumberView.setOnFocusChangeListener(this.focusListener);
    }

    private void bindCvv() {
        this.cardCvvView.addTextChangedListener(this.textWatcher);
        this.cardCvvView.setOnFocusChangeListener(this.focusListener);
    }

    private void bindDate() {
        this.cardDateView.addTextChangedListener(this.textWatcher);
        this.cardDateView.setOnFocusChangeListener(this.focusListener);
    }

    /**
     * Only stores the views; no listener is attached until bindAll runs.
     */
    public void bindViews(CardEditText cardView, CardEditText dateView, CardEditText cvvView, CardTypeSelectView typeSelectView, View expandContainer, TextView confirmBtn) {
        this.cardNumberView = cardView;
        this.cardDateView = dateView;
        this.cardCvvView = cvvView;
        this.cardTypeView = typeSelectView;
        this.expandView = expandContainer;
        this.confirmButton = confirmBtn;
    }

    /**
     * Each call adds the text watchers again, so run it once per set of views or every change is
     * handled more than once.
     */
    public void bindAll() {
        bindCardNumber();
        bindDate();
        bindCvv();
        bindCardType();
    }

    public void clearInputs() {
        // Clearing each field's text fires the shared text watcher, which reruns form validation.
        // The button is still forced off at the end.
        this.cardNumberView.setText("");
        this.cardNumberView.clearError();
        this.cardDateView.setText("");
        this.cardDateView.clearError();
        this.cardCvvView.setText("");
        this.cardCvvView.clearError();
        // Hides the type selector only when it is shown and no collapse is already running.
        this.animator.collapse(this.cardTypeView, this.expandView);
        this.confirmButton.setEnabled(false);
    }
}

/*
 * Checks card form fields and sets their error state. validateField is the full check used when a
 * field loses focus, and onInputFinished is the unsupported card check used when it gains focus.
 * isFormValid applies lighter length checks that decide whether the confirm button is on. Card
 * type codes from the brand detector select the rules: 3 takes the strict number check, and 1
 * requires a card type selection.
 */
package app.card.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.sdk.util.ToastHelper;

import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import app.base.bank.CardNumberChecker;
import app.card.util.CardTextUtils;
import app.util5.StringUtils;

public class CardInputValidator {
    public Context context;
    public CardBrandDetector bankDetector;
    public CardNumberChecker cardNumberChecker;

    public CardInputValidator(Context context, CardBrandDetector detector, CardNumberChecker checker) {
        this.context = context;
        this.bankDetector = detector;
        this.cardNumberChecker = checker;
    }

    public boolean isUnsupportedCard(String number) {
        return this.cardNumberChecker.isUnsupported(CardTextUtils.normalizeCardNumber(number));
    }

    public void onInputFinished(View view) {
        // Views that are not CardEditText are ignored. On the card number field, an unsupported
        // number shows the error and a toast and returns. Every other case, including the other
        // fields, clears the error.
        CardEditText editText = view instanceof CardEditText ? (CardEditText) view : null;
        if (editText != null) {
            if (editText.getId() == R.id.et_card && isUnsupportedCard(editText.getTextWithoutSpace())) {
                editText.showError();
                ToastHelper.showShortError(this.context, this.context.getString(R.string.one_payment_creditcard_global_error_not_support));
                return;
            }
            editText.clearError();
        }
    }

    public boolean validateField(View view) {
        // Views that are not CardEditText count as valid.
        CardEditText editText = view instanceof CardEditText ? (CardEditText) view : null;
        if (editText == null) {
            return true;
        }
        int id = editText.getId();
        String text = editText.getTextString();
        // An unsupported card fails first and is the only case that shows a toast. The strict and
        // normal number checks only mark the field.
        if (id == R.id.et_card) {
            if (isUnsupportedCard(text)) {
                editText.showError();
                ToastHelper.showShortError(this.context, this.context.getString(R.string.one_payment_creditcard_global_error_not_support));
                return false;
            } else if (this.bankDetector.detectCardType(text) == 3) {
                if (!CardValidator.validateCardNumberStrict(this.context, text)) {
                    editText.showError();
                    return false;
                }
            } else if (!CardValidator.validateCardNumber(this.context, text)) {
                editText.showError();
                return false;
            }
        } else if (id == R.id.et_date) {
            // Uses the CardValidator in app.creditcard.util, not the one in this package that
            // checks the number and CVV.
            if (!app.creditcard.util.CardValidator.isValidExpiryFormat(text)) {
                editText.showError();
                return false;
            }
        } else if (id == R.id.et_cvv && !CardValidator.validateSafeCode(this.context, text)) {
            editText.showError();
            return false;
        }
        return true;
    }

    public boolean validateCardType(CardTypeSelectView selectView, CardEditText numberView) {
        String text = numberView.getTextString();
        // Passes unless the detector reports type 1 and no type is chosen. Only in that case is
        // the selector marked in error.
        if (this.bankDetector.detectCardType(text) != 1 || selectView.hasSelectedType()) {
            return true;
        }
        selectView.showError();
        return false;
    }

    public void validateOnFocusLost(CardEditText dateView) {
        // Only a date whose format passes goes through onInputFinished, which for this field just
        // clears the error.
        if (app.creditcard.util.CardValidator.isValidExpiryFormat(dateView.getTextString())) {
            onInputFinished(dateView);
        }
    }

    public boolean isFormValid(CardEditText number, CardEditText date, CardEditText cvv, CardTypeSelectView typeSelectView) {
        boolean isValid = true;
        boolean numberValid = true;
        if (number != null) {
            String numberText = number.getTextWithoutSpace();
            // The number fails if it is empty, shorter than 13 characters after
            // getTextWithoutSpace, or unsupported.
            if (TextUtils.isEmpty(numberText) || numberText.length() < 13 || isUnsupportedCard(numberText)) {
                numberValid = false;
            }
        }
        // Each flag starts from the one before it, so a failure carries forward. A bad number
        // leaves dateValid and cvvValid false even when those fields are filled or null.
        boolean dateValid = numberValid;
        if (date != null) {
            String dateText = date.getTextString();
            // The expiry must clean to exactly 4 characters, as in MMYY. The month's value is not
            // checked here.
            if (TextUtils.isEmpty(dateText) || CardFormatter.removeNonWordChars(dateText).length() != 4) {
                dateValid = false;
            }
        }
        boolean cvvValid = dateValid;
        if (cvv != null) {
            String cvvVal = cvv.getTextString();
            // Any CVV of at least 2 characters passes. There is no upper limit and no digit check
            // here.
            if (StringUtils.isEmpty(cvvVal) || cvvVal.length() < 2) {
                cvvValid = false;
            }
        }
        // number and typeSelectView must not be null at this point, even though the checks above
        // allow a null number.
        if (this.bankDetector.detectCardType(number.getTextString().trim()) == 1 && !typeSelectView.hasSelectedType()) {
            isValid = false;
        }
        if (!isValid || !cvvValid) {
            return false;
        }
        return true;
    }
}

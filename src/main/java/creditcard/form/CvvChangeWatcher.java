/*
 * Recomputes whether the submit button is enabled on every text change in the number, expiry or
 * CVV field. For card type 192 the protocol view's selected state is part of the check. Any other
 * type uses the four-argument overload, which counts the agreement as given.
 */
package creditcard.form;

import static creditcard.form.CreditCardFormView.getCardNumberEdit;
import static creditcard.form.CreditCardFormView.getCardType;
import static creditcard.form.CreditCardFormView.getCommitButton;
import static creditcard.form.CreditCardFormView.getCvvEdit;
import static creditcard.form.CreditCardFormView.getDateEdit;
import static creditcard.form.CreditCardFormView.getFieldHelper;
import static creditcard.form.CreditCardFormView.getProtocolView;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>
 * Watcher for the card number, date and CVV EditTexts only used for refreshing Submit Button
 */
public class CvvChangeWatcher implements TextWatcher {

    public final CreditCardFormView owner;

    public CvvChangeWatcher(CreditCardFormView view) {
        owner = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //该类型需要同时校验协议勾选状态
        if (getCardType(owner) == 192) {
            // The check reads all three fields through the form, not the changed text s, so the
            // same code serves whichever field changed.
            getFieldHelper(owner).updateSubmitButton(
                    getCardNumberEdit(owner),
                    getDateEdit(owner),
                    getCvvEdit(owner),
                    getProtocolView(owner),
                    getCommitButton(owner));
        } else {
            getFieldHelper(owner).updateSubmitButton(
                    getCardNumberEdit(owner),
                    getDateEdit(owner),
                    getCvvEdit(owner),
                    getCommitButton(owner));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

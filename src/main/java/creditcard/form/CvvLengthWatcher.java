/*
 * Clears any CVV error on each edit and validates the CVV once its trimmed length reaches four.
 * Shorter values are checked when the field loses focus, in FocusChangeHandler.
 */
package creditcard.form;

import static creditcard.form.CreditCardFormView.getCardNumberEdit;
import static creditcard.form.CreditCardFormView.getCvvEdit;
import static creditcard.form.CreditCardFormView.getCvvTitle;
import static creditcard.form.CreditCardFormView.getFieldHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>
 * Watcher for CVV EditText: resets the hint on change and validates on full length
 */
public class CvvLengthWatcher implements TextWatcher {

    public final CreditCardFormView owner;

    public CvvLengthWatcher(CreditCardFormView view) {
        owner = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //去掉提示信息显示
        getFieldHelper(owner).resetCodeHint(getCvvTitle(owner));
        //满位后校验输入
        if (s != null && s.toString().trim().length() == 4) {
            // The reset above runs first, so the title returns to normal on every edit. Validation
            // can then set an error again only for a four-character value that fails.
            getFieldHelper(owner).validateCode(
                    getCardNumberEdit(owner),
                    getCvvEdit(owner),
                    getCvvTitle(owner));
        }
    }

}

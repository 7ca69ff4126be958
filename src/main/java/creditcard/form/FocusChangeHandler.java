/*
 * Validates the number, expiry or CVV field, chosen by view id, when it loses focus, and records a
 * tracking event when it gains focus. A field left empty is not validated, so tabbing through an
 * untouched form shows no errors. For the CVV field the hint is also refreshed on both gain and
 * loss, with the current card number choosing the sample.
 */
package creditcard.form;

import static creditcard.form.CreditCardFormView.forwardCvvHint;
import static creditcard.form.CreditCardFormView.getCardNoTitle;
import static creditcard.form.CreditCardFormView.getCardNumberEdit;
import static creditcard.form.CreditCardFormView.getContext;
import static creditcard.form.CreditCardFormView.getCvvEdit;
import static creditcard.form.CreditCardFormView.getCvvTitle;
import static creditcard.form.CreditCardFormView.getDateEdit;
import static creditcard.form.CreditCardFormView.getDateTitle;
import static creditcard.form.CreditCardFormView.getFieldHelper;

import android.view.View;

import com.didi.payment.creditcard.R;

import creditcard.tracking.EventTracker;

/**
 * <p>
 * 焦点事件监听处理器
 */
public class FocusChangeHandler implements View.OnFocusChangeListener {

    public final CreditCardFormView owner;

    public FocusChangeHandler(CreditCardFormView view) {
        owner = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views with ids other than the three fields are ignored.
        int id = v.getId();
        if (id == R.id.et_card) {
            //卡号
            if (!hasFocus) {
                // Errors set here are cleared again on the field's next edit by its watcher or by
                // CardNumberCallback.
                if (getCardNumberEdit(owner).getTextWithoutSpace().length() != 0) {
                    getFieldHelper(owner).validateNumber(
                            getCardNumberEdit(owner),
                            getCardNoTitle(owner));
                }
            } else {
                EventTracker.trackEvent(getContext(owner), "pas_creditcard_cardnumber_ck");
            }
        } else if (id == R.id.et_date) {
            //有效期
            if (!hasFocus) {
                if (getDateEdit(owner).getTextWithoutSpace().length() != 0) {
                    getFieldHelper(owner).validateDate(
                            getDateEdit(owner),
                            getDateTitle(owner));
                }
            } else {
                EventTracker.trackEvent(getContext(owner), "pas_creditcard_validity_ck");
            }
        } else if (id == R.id.et_cvv) {
            //CVV
            if (!hasFocus) {
                if (getCvvEdit(owner).getTextWithoutSpace().length() != 0) {
                    getFieldHelper(owner).validateCode(
                            getCardNumberEdit(owner),
                            getCvvEdit(owner),
                            getCvvTitle(owner));
                }
            } else {
                EventTracker.trackEvent(getContext(owner), "pas_creditcard_vcode_ck");
            }
            //校正CVV提示文字
            forwardCvvHint(owner, getCardNumberEdit(owner).getTextWithoutSpace(), hasFocus);
        }
    }
}

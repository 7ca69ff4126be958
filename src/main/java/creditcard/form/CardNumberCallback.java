/*
 * Reacts to each reformatted card number from CardNumberFormatWatcher. It clears any number error
 * and validates once the number is complete, then updates the brand icon. Last it adjusts the CVV
 * hint and the default CVV error to the number's prefix. Views and the helper come from the owning
 * form through its static accessors.
 */
package creditcard.form;

import static creditcard.form.CreditCardFormView.forwardCvvError;
import static creditcard.form.CreditCardFormView.forwardCvvHint;
import static creditcard.form.CreditCardFormView.getCardIcon;
import static creditcard.form.CreditCardFormView.getCardNoTitle;
import static creditcard.form.CreditCardFormView.getCardNumberEdit;
import static creditcard.form.CreditCardFormView.getDateEdit;
import static creditcard.form.CreditCardFormView.getFieldHelper;

/**
 * <p>
 * 卡号变化回调
 * (输满后自动切换字段)
 */
public class CardNumberCallback implements CardNumberFormatWatcher.OnNumberChangeListener {

    public final CreditCardFormView owner;

    public CardNumberCallback(CreditCardFormView view) {
        owner = view;
    }

    @Override
    public void onNumberChanged(String number) {
        //去掉提示信息显示
        getFieldHelper(owner).resetNumberHint(getCardNoTitle(owner));
        //满位后校验输入，若校验通过允许跳转下一个输入框
        if (number != null && number.length() == 19) {
            // Only a number of exactly 19 characters is checked here; shorter numbers are
            // validated when the field loses focus. Focus moves to the date field only on a pass,
            // so a bad full number keeps the cursor and shows the error.
            if (getFieldHelper(owner).validateNumber(getCardNumberEdit(owner), getCardNoTitle(owner))) {
                getDateEdit(owner).requestFocus();
            }
        }
        //显示银行图标
        getFieldHelper(owner).showBankIcon(getCardIcon(owner), number);
        //改变CVV的提示文字
        forwardCvvHint(owner, number, false);
        //切换CVV的默认错误提示文字
        forwardCvvError(owner, number);
    }
}

/*
 * Flips the protocol checkbox view and recomputes the submit button, but only for card type 192;
 * for other types a click changes nothing.
 */
package creditcard.form;

import static creditcard.form.CreditCardFormView.getCardNumberEdit;
import static creditcard.form.CreditCardFormView.getCardType;
import static creditcard.form.CreditCardFormView.getCommitButton;
import static creditcard.form.CreditCardFormView.getCvvEdit;
import static creditcard.form.CreditCardFormView.getDateEdit;
import static creditcard.form.CreditCardFormView.getFieldHelper;
import static creditcard.form.CreditCardFormView.getProtocolView;

import android.view.View;

/**
 * <p>
 * 点击协议CheckBox区域刷新提交按钮的可点击性
 */
public class ProtocolClickListener implements View.OnClickListener {

    public final CreditCardFormView owner;

    public ProtocolClickListener(CreditCardFormView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        //只有该类型需要勾选协议
        if (getCardType(owner) == 192) {
            // The selected state serves as the checkbox value that updateSubmitButton reads, so it
            // must be flipped before the check.
            v.setSelected(!v.isSelected());

            getFieldHelper(owner).updateSubmitButton(
                    getCardNumberEdit(owner),
                    getDateEdit(owner),
                    getCvvEdit(owner),
                    getProtocolView(owner),
                    getCommitButton(owner));
        }
    }

}

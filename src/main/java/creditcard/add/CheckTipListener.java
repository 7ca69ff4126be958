/*
 * Remembers which of the CVV, expiry date or card number fields had focus when a check-tip dialog
 * appears, and hides the soft keyboard from that field when the dialog is dismissed. onShow must
 * run before onDismiss, because onDismiss reads only what onShow stored.
 */
package creditcard.add;

import android.widget.EditText;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.didi.payment.creditcard.china.view.widget.CheckTipDialogFragment;

import app.util7.KeyboardUtil;

public class CheckTipListener implements CheckTipDialogFragment.CheckTipListener {
    public final CreditCardAddActivity activity;
    public EditText focusedField;

    public CheckTipListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        // Checked in the order CVV, date, card number; the first focused field wins, and null is
        // stored when none has focus.
        if (CreditCardAddActivity.getCvvInput(activity).isFocused()) {
            focusedField = CreditCardAddActivity.getCvvInput(activity);
        } else if (CreditCardAddActivity.getDateInput(activity).isFocused()) {
            focusedField = CreditCardAddActivity.getDateInput(activity);
        } else if (CreditCardAddActivity.getCardNoInput(activity).isFocused()) {
            focusedField = CreditCardAddActivity.getCardNoInput(activity);
        } else {
            focusedField = null;
        }
    }

    @Override
    public void onDismiss() {
        // With no field recorded, dismissal leaves the keyboard as it is.
        if (focusedField != null) {
            KeyboardUtil.hideKeyboard(focusedField);
        }
    }
}

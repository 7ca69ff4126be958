package creditcard.add;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import lib.core.payment.base.dialog.ConfirmDialog;

/**
 * Confirm-dialog callback that holds a reference to the add-card activity but takes no action when
 * the user confirms.
 */
public class NoOpCallback implements ConfirmDialog.Callback {
    public final CreditCardAddActivity activity;

    public NoOpCallback(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}

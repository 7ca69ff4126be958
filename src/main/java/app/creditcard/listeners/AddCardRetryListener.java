/*
 * Dialog callback for the add-card screen in which confirming restarts the OCR scan with request
 * code 604. Cancelling clears the entered fields through the activity's input controller.
 */
package app.creditcard.listeners;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

import creditcard.ocr.dialog.OcrDialogs;

public class AddCardRetryListener implements OcrDialogs.OcrDialogCallback {

    public final GlobalCreditCardAddActivity activity;

    public AddCardRetryListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        GlobalCreditCardAddActivity.callStartOcrScan(activity, 604);
    }

    @Override
    public void onCancel() {

        GlobalCreditCardAddActivity.getInputController(activity).clearInputs();
    }
}

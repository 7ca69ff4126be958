/*
 * Dialog callback holding the add-card activity so that the static helpers on
 * GlobalCreditCardAddActivity can act on it.
 */
package app.creditcard.listeners;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

import creditcard.ocr.dialog.OcrDialogs;

public class AddCardConfirmListener implements OcrDialogs.OcrDialogCallback {

    public final GlobalCreditCardAddActivity activity;

    public AddCardConfirmListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm restarts the scan with request code 604, then calls callTrackScanEntry. Cancel does
     * nothing.
     */
    @Override
    public void onConfirm() {
        GlobalCreditCardAddActivity.callStartOcrScan(activity, 604);
        GlobalCreditCardAddActivity.callTrackScanEntry(activity);
    }

    /**
     * Because onCancel is empty, dismissing this dialog keeps the current inputs, unlike
     * AddCardRetryListener, which clears them.
     */
    @Override
    public void onCancel() {

    }
}

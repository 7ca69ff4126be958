/*
 * Applies an OCR scan result to the add-card screen. The raw result is stored first, and a
 * successful scan then fills the card number field. In every case the card BIN is read and
 * reported afterwards.
 */
package app.creditcard.listeners;

import android.text.TextUtils;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

public class ScanResultCallback implements ScanCallback {

    public final GlobalCreditCardAddActivity activity;

    public ScanResultCallback(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(CardScanResult result) {
        GlobalCreditCardAddActivity.setScanResult(activity, result);
        // Success needs a non-null result, a resultCode of 0 and a non-empty number. Anything
        // else, including a null result, sets the stored OCR text to an empty string, and manual
        // input is set to true on both branches.
        if (result != null && result.resultCode == 0 && !TextUtils.isEmpty(result.cardNumber)) {

            GlobalCreditCardAddActivity.setManualInput(activity, true);
            GlobalCreditCardAddActivity.setOcrResult(activity, result.cardNumber);

            GlobalCreditCardAddActivity.getCardNumberEdit(activity).setText(result.cardNumber);
            // Moving the cursor to the end lets the user keep typing after the scanned digits.
            GlobalCreditCardAddActivity.getCardNumberEdit(activity).setSelection(GlobalCreditCardAddActivity.getCardNumberEdit(activity).length());

        } else {
            GlobalCreditCardAddActivity.setManualInput(activity, true);
            GlobalCreditCardAddActivity.setOcrResult(activity, "");
        }
        String binText = GlobalCreditCardAddActivity.callGetCardBin(activity);
        GlobalCreditCardAddActivity.callReportResult(activity, binText);
    }
}

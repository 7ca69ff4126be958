/*
 * Applies a card scan result to the add-card page. A successful scan fills the card number field
 * and stores the number as the card token; any other outcome clears the token.
 */
package creditcard.add;

import android.text.TextUtils;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

public class ScanResultCallback implements ScanCallback {
    public final CreditCardAddActivity activity;

    public ScanResultCallback(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(CardScanResult result) {
        // Success needs a non-null result, a resultCode of 0 and a non-empty card number.
        if (result != null && result.resultCode == 0 && !TextUtils.isEmpty(result.cardNumber)) {
            CreditCardAddActivity.setCardScanned(activity, true);
            CreditCardAddActivity.setCardToken(activity, result.cardNumber);
            CreditCardAddActivity.getCardNoInput(activity).setText(result.cardNumber);
            // Places the cursor after the last character of the filled number.
            CreditCardAddActivity.getCardNoInput(activity).setSelection(CreditCardAddActivity.getCardNoInput(activity).length());
        } else {
            // The scanned flag is set to true on this path too, so it marks that a scan finished
            // rather than that it succeeded.
            CreditCardAddActivity.setCardScanned(activity, true);
            CreditCardAddActivity.setCardToken(activity, "");
        }
        // Codes 0 and 1 show no error, and any other code shows the OCR-not-supported message. A
        // null result shows nothing.
        if (result != null && result.resultCode != 0 && result.resultCode != 1) {
            activity.showError(activity.getString(R.string.one_payment_creditcard_global_error_ocr_not_support));
        }
    }
}

/*
 * Scanner callback that shows the camera icon on the add-card page only when the scanner reports
 * visible and the card param allows OCR, and hides it otherwise.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import sdk.vision.core.scanner.CardScanner;

public class OcrVisibilityListener implements CardScanner.Callback {
    public final CreditCardAddActivity activity;

    public OcrVisibilityListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A null card param counts as no OCR support, so the icon is hidden in that case.
        if (visible && CreditCardAddActivity.getCardParam(activity) != null && CreditCardAddActivity.getCardParam(activity).isSupportOcr) {
            CreditCardAddActivity.getCameraIcon(activity).setVisibility(View.VISIBLE);
        } else {
            CreditCardAddActivity.getCameraIcon(activity).setVisibility(View.GONE);
        }
        // Scan mode becomes SCAN_MODE_CARD_SCAN whatever the visibility.
        CreditCardAddActivity.setScanMode(activity, CreditCardAddActivity.SCAN_MODE_CARD_SCAN);
    }
}

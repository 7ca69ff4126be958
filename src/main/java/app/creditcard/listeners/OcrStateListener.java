package app.creditcard.listeners;

import sdk.vision.core.scanner.CardScanner;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

public class OcrStateListener implements CardScanner.Callback {

    public final GlobalCreditCardAddActivity activity;

    public OcrStateListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOcrStateChanged(boolean ready) {
        // The icon is visible (0 is View.VISIBLE) only when the scanner is ready and the server
        // enabled OCR; otherwise it is View.GONE (8).
        if (ready && GlobalCreditCardAddActivity.getSignCardParam(activity) != null && GlobalCreditCardAddActivity.getSignCardParam(activity).isSupportOcr) {
            GlobalCreditCardAddActivity.getOcrIcon(activity).setVisibility(0);
        } else {
            GlobalCreditCardAddActivity.getOcrIcon(activity).setVisibility(8);
        }

        // Mode 2 is set whatever the readiness result.
        GlobalCreditCardAddActivity.setOcrMode(activity, 2);
    }
}

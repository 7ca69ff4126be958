package app.creditcard.listeners;

import android.view.View;

import sdk.vision.core.scanner.CardScanner;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

public class OcrStateListener implements CardScanner.Callback {

    public final GlobalCreditCardAddActivity activity;

    public OcrStateListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOcrStateChanged(boolean ready) {
        // The icon is View.VISIBLE only when the scanner is ready and the server enabled OCR;
        // otherwise it is View.GONE.
        if (ready && GlobalCreditCardAddActivity.getSignCardParam(activity) != null && GlobalCreditCardAddActivity.getSignCardParam(activity).isSupportOcr) {
            GlobalCreditCardAddActivity.getOcrIcon(activity).setVisibility(View.VISIBLE);
        } else {
            GlobalCreditCardAddActivity.getOcrIcon(activity).setVisibility(View.GONE);
        }

        // SCAN_MODE_OCR is set whatever the readiness result.
        GlobalCreditCardAddActivity.setOcrMode(activity, GlobalCreditCardAddActivity.SCAN_MODE_OCR);
    }
}

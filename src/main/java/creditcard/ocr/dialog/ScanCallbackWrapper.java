/*
 * Forwards each scan result to the caller's callback when one was given, then reports analytics. A
 * non-null result with resultCode 0 records the scan duration. Anything else, including a null
 * result, records a start-click event.
 */
package creditcard.ocr.dialog;

import android.app.Activity;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;

public final class ScanCallbackWrapper implements ScanCallback {
    public final ScanCallback delegate;
    public final Activity activity;

    public ScanCallbackWrapper(ScanCallback callback,
                        Activity activity) {
        this.delegate = callback;
        this.activity = activity;
    }

    @Override
    public void onScanResult(CardScanResult cardScanResult) {
        if (delegate != null) {
            delegate.onScanResult(cardScanResult);
        }

        if (cardScanResult != null && cardScanResult.resultCode == 0) {
            CardScanLauncher.reportScanSuccess(activity);
        } else {
            CardScanLauncher.reportScanFailure(activity);
        }
    }
}

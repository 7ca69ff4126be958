package creditcard.scan;

import android.app.Activity;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;

/**
 * Bridge class which wraps the external {@link ScanCallback} and tracks the scan outcome.
 */
public final class CardScanCallback implements ScanCallback {

    /**
     * Notified after the wrapped callback, with tracking as the last step; the wrapped callback
     * may be null.
     */
    public final Activity activity;
    public final ScanCallback callback;

    public CardScanCallback(ScanCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onScanResult(CardScanResult result) {
        if (callback != null) {
            callback.onScanResult(result);
        }

        // A result code of 0 counts as a successful scan.
        if (result != null && result.resultCode == 0) {
            CardScanHelper.trackScanSuccess(activity);
        } else {
            // A null result or any nonzero code is tracked as a cancel.
            CardScanHelper.trackScanCancel(activity);
        }
    }
}

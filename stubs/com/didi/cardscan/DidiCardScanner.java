package com.didi.cardscan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the bank-card scanning SDK (outside code). Its camera and OCR engine are not
 * rebuilt: every scan answers, on the main thread, that no card was recognized (code
 * {@link CardScanResult#FAILED}), so the callers take their failure path and the card is typed in.
 */
public final class DidiCardScanner {

    private static final DidiCardScanner INSTANCE = new DidiCardScanner();

    private ScanCallback callback;

    private DidiCardScanner() {
    }

    public static DidiCardScanner getInstance() {
        return INSTANCE;
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void scan(Activity activity, String holderOrToken) {
        scan(activity, holderOrToken, false);
    }

    public void scan(Activity activity, String holderOrToken, boolean showGuide) {
        final ScanCallback target = callback;
        Log.i("CardScanner", "scan requested; no recognition engine on this device");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onScanResult(new CardScanResult(CardScanResult.FAILED, null, null, null));
            }
        });
    }
}

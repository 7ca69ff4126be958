package com.didi.cardscan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.google.zxing.Result;

/**
 * Stand-in for the bank-card scanning SDK (outside code). Its OCR engine is not rebuilt: as the
 * project's other recognition stand-ins, a scan reads a code on the camera's picture (the camera
 * stand-in, -Dcamera.picture) and answers, on the main thread, the card number it holds (13 to 19
 * digits, spaces aside); a picture without one, or no picture, is a scan that recognized no card
 * (code {@link CardScanResult#FAILED}).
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onScanResult(read(activity));
            }
        });
    }

    private static CardScanResult read(Activity activity) {
        DecoratedBarcodeView camera = new DecoratedBarcodeView(activity);
        camera.resume();
        Result code = camera.decodeFrame();
        camera.pause();
        String number = code == null ? "" : code.getText().replace(" ", "");
        if (!number.matches("\\d{13,19}")) {
            return new CardScanResult(CardScanResult.FAILED, null, null, null);
        }
        return new CardScanResult(CardScanResult.SUCCESS, number, null, null);
    }
}

/*
 * Adapts the readiness check: when BankcardScanner reports back, the caller's callback receives
 * the checker's isRunning() state rather than the success flag passed in.
 */
package creditcard.ocr.dialog;

import sdk.vision.core.scanner.CardScanner;
import bankcard.scan.BankcardScanner;

public final class CheckResultCallback implements CardScanner.Callback {
    public final CardScanner.Callback callback;
    public final BankcardScanner checker;

    public CheckResultCallback(CardScanner.Callback callback, BankcardScanner checker) {
        this.callback = callback;
        this.checker = checker;
    }

    @Override
    public void onResult(boolean success) {
        callback.onResult(this.checker.isRunning());
    }
}

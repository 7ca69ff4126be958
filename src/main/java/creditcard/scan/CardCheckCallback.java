package creditcard.scan;

import sdk.vision.core.scanner.CardScanner;
import bankcard.scan.BankcardScanner;

/**
 * Bridge class, wraps {@link CardScanner.Callback}.
 */
public final class CardCheckCallback implements CardScanner.Callback {

    /**
     * Must be non-null, since onResult calls it without a check.
     */
    public final CardScanner.Callback callback;
    /**
     * The scanner the listener was set on, so the answer reflects that check.
     */
    public final BankcardScanner checker;

    public CardCheckCallback(CardScanner.Callback callback, BankcardScanner checker) {
        this.callback = callback;
        this.checker = checker;
    }

    @Override
    public void onResult(boolean prepared) {
        // Ignores the reported flag and forwards the checker's own state.
        callback.onResult(checker.isRunning());
    }
}

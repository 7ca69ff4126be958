/*
 * Bridges the card scanner's completion callback to the bank card scanner. When a result arrives,
 * it releases the BankcardScanner whether or not the scan succeeded.
 */
package cardscan;

import com.didi.cardscan.DidiCardScanner;

import bankcard.scan.BankcardScanner;
import sdk.vision.core.scanner.CardScanner;

public class ScanStateListener implements CardScanner.Callback {

    public final DidiCardScanner scanner;
    public final BankcardScanner callback;

    public ScanStateListener(DidiCardScanner scanner, BankcardScanner callback) {
        this.scanner = scanner;
        this.callback = callback;
    }

    @Override
    public void onResult(final boolean success) {
        callback.release();
    }
}

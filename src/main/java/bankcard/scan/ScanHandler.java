/*
 * Turns the delayed timeout message into a call to BankcardScanner.onTimeout, on the looper thread
 * that created it; other codes are ignored.
 */
package bankcard.scan;

import android.os.Handler;
import android.os.Message;

public class ScanHandler extends Handler {

    public final BankcardScanner scanner;

    public ScanHandler(BankcardScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (BankcardScanner.MSG_CHECK_TIMEOUT == msg.what) scanner.onTimeout();
    }
}

/*
 * Receives the card scanner's finished signal and passes the check on to the main thread. It keeps
 * the function holder and the scanner, which CheckResultTask reads.
 */
package app.web.callback;

import app.util.MainThreadPoster;

import bankcard.scan.BankcardScanner;

import com.didi.didipay.web.DidipayWebActivity;

import sdk.vision.core.scanner.CardScanner;

public class OcrSupportCheckCallback implements CardScanner.Callback {
    public final DidipayWebActivity.IsOcrSupportedFunction holder;
    public final BankcardScanner callback;

    public OcrSupportCheckCallback(DidipayWebActivity.IsOcrSupportedFunction holder, BankcardScanner callback){
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onFinished(boolean result) {
        // The result flag is not forwarded; the task reads the scanner's running state instead.
        MainThreadPoster.post(new CheckResultTask(this));
    }
}

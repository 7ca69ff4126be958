/*
 * Runnable that delivers an Error to the callback inside a PayCallbackWrapper when it runs. It
 * first logs the callback and whether the owner's view is destroyed.
 */
package app.pay.http;

import com.didi.pay.util.log.DidipayLogUtil;
import com.didi.universal.pay.sdk.net.model.Error;

/**
 * Runnable失败时的处理逻辑
 */
public class UiThreadFailTask implements Runnable {

    public final PayHttpService.PayCallbackWrapper callbackHolder;
    public final Error error;

    public UiThreadFailTask(PayHttpService.PayCallbackWrapper payCallbackWrapper, Error error) {
        this.callbackHolder = payCallbackWrapper;
        this.error = error;
    }

    @Override
    public void run() {
        DidipayLogUtil.info("UniversalPay", "AbsUniversalPayHttp", "UiThreadHandler onFail mCallback:" + PayHttpService.PayCallbackWrapper.getCallback(callbackHolder) + " isViewDestroyed:" + PayHttpService.isViewDestroyed(callbackHolder.owner));
        // Both the callback and the view state are read at run time, so a callback cleared, or a
        // view destroyed, after posting causes the error to be dropped.
        if (PayHttpService.PayCallbackWrapper.getCallback(callbackHolder) != null && !PayHttpService.isViewDestroyed(callbackHolder.owner)) {
            PayHttpService.PayCallbackWrapper.getCallback(callbackHolder).onFail(error);
        }
    }
}

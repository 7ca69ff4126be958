/*
 * Runnable that delivers a success payload to the callback inside a PayCallbackWrapper when it
 * runs, after logging the callback and the owner's view state.
 */
package app.pay.http;

import com.didi.pay.util.log.DidipayLogUtil;

/**
 * Runnable成功时的处理逻辑
 */
public class UiThreadSuccessTask implements Runnable {

    public final PayHttpService.PayCallbackWrapper callbackHolder;
    public final Object data;

    public UiThreadSuccessTask(PayHttpService.PayCallbackWrapper payCallbackWrapper, Object data) {
        this.callbackHolder = payCallbackWrapper;
        this.data = data;
    }

    @Override
    public void run() {
        DidipayLogUtil.info("UniversalPay", "AbsUniversalPayHttp", "UiThreadHandler onSuccess mCallback:" + PayHttpService.PayCallbackWrapper.getCallback(callbackHolder) + " isViewDestroyed:" + PayHttpService.isViewDestroyed(callbackHolder.owner));
        // The checks run at execution time, so a view destroyed after posting, or a null callback,
        // drops the data instead of delivering it.
        if (PayHttpService.PayCallbackWrapper.getCallback(callbackHolder) != null && !PayHttpService.isViewDestroyed(callbackHolder.owner)) {
            PayHttpService.PayCallbackWrapper.getCallback(callbackHolder).onSuccess(data);
        }
    }
}

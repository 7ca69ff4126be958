/*
 * Part of the wallet SDK (written from its callers): the callbacks of the wallet pages opened
 * for a result, each kept under a code that the page gets in its intent ("extra_callback_code")
 * and uses to find its callback; the page removes it when it closes.
 */
package com.didi.didipay.pay.manger;

import android.util.SparseArray;

import com.didi.didipay.pay.DidipayPageSDK;

public final class DidipayCallbackManger {

    private static final SparseArray<DidipayPageSDK.CompletionCallBack> CALLBACKS = new SparseArray<>();
    private static int lastCode;

    private DidipayCallbackManger() {
    }

    /** @return the code the callback is kept under (never 0, which means "no callback") */
    public static synchronized int addCallBack(DidipayPageSDK.CompletionCallBack callBack) {
        lastCode = lastCode == Integer.MAX_VALUE ? 1 : lastCode + 1;
        CALLBACKS.put(lastCode, callBack);
        return lastCode;
    }

    public static synchronized DidipayPageSDK.CompletionCallBack getCallBack(int code) {
        return CALLBACKS.get(code);
    }

    public static synchronized void removeCallBack(int code) {
        CALLBACKS.remove(code);
    }
}

/*
 * Runnable that hands a ThirdPayResult to the PayMethod's mCallBack when it runs, which lets the
 * delivery be posted to another thread.
 */
package app.pay.callback;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

/**
 * Runnable在支付流程收到支付回调后处理支付结果
 */
public class PayResultTask implements Runnable {

    public final PayMethod payMethod;
    public final ThirdPayResult result;

    public PayResultTask(PayMethod payMethod, ThirdPayResult result) {
        this.payMethod = payMethod;
        this.result = result;
    }

    @Override
    public void run() {
        // The callback is read at run time, and the result is dropped if it is null.
        PayMethod.PayResultCallback callBack = payMethod.mCallBack;
        if (callBack != null) {
            callBack.onResult(result);
        }
    }
}

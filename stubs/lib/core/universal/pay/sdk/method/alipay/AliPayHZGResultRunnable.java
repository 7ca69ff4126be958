/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller
 * AliPayHZGMethod): on the main thread, Alipay has not paid: the method's callback hears the result
 * code (1 cancelled, 0 failed) and its message. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayHZGMethod;

public class AliPayHZGResultRunnable implements Runnable {
    private final AliPayHZGMethod method;
    private final int result;
    private final String info;

    public AliPayHZGResultRunnable(AliPayHZGMethod method, int result, String info) {
        this.method = method;
        this.result = result;
        this.info = info;
    }

    @Override
    public void run() {
        if (AliPayHZGMethod.accessCallBack(method) != null) {
            AliPayHZGMethod.readCallBack(method).onError(result, info);
        }
    }
}

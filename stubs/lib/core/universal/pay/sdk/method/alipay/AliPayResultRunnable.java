/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller AliPayMethod):
 * on the main thread, Alipay has not paid: the method's callback hears the result code (1
 * cancelled, 0 failed) and its message. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayMethod;

public class AliPayResultRunnable implements Runnable {
    private final AliPayMethod method;
    private final int result;
    private final String info;

    public AliPayResultRunnable(AliPayMethod method, int result, String info) {
        this.method = method;
        this.result = result;
        this.info = info;
    }

    @Override
    public void run() {
        if (AliPayMethod.accessCallBack(method) != null) {
            AliPayMethod.readCallBack(method).onError(result, info);
        }
    }
}

/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller
 * AliPayPreAuthMethod): on the main thread, Alipay has ended the payment (paid, or in a state the
 * order's status decides): the method's callback hears that it is complete. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayPreAuthMethod;

public class AliPayPreAuthPostRunnable implements Runnable {
    private final AliPayPreAuthMethod method;

    public AliPayPreAuthPostRunnable(AliPayPreAuthMethod method) {
        this.method = method;
    }

    @Override
    public void run() {
        if (AliPayPreAuthMethod.fetchCallBack(method) != null) {
            AliPayPreAuthMethod.obtainCallBack(method).onComplete();
        }
    }
}

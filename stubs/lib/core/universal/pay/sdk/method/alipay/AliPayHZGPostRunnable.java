/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller
 * AliPayHZGMethod): on the main thread, Alipay has ended the payment (paid, or in a state the
 * order's status decides): the method's callback hears that it is complete. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayHZGMethod;

public class AliPayHZGPostRunnable implements Runnable {
    private final AliPayHZGMethod method;

    public AliPayHZGPostRunnable(AliPayHZGMethod method) {
        this.method = method;
    }

    @Override
    public void run() {
        if (AliPayHZGMethod.fetchCallBack(method) != null) {
            AliPayHZGMethod.obtainCallBack(method).onComplete();
        }
    }
}

/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller AliPayMethod):
 * on the main thread, Alipay has ended the payment (paid, or in a state the order's status
 * decides): the method's callback hears that it is complete. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayMethod;

public class AliPayPostRunnable implements Runnable {
    private final AliPayMethod method;

    public AliPayPostRunnable(AliPayMethod method) {
        this.method = method;
    }

    @Override
    public void run() {
        if (AliPayMethod.fetchCallBack(method) != null) {
            AliPayMethod.obtainCallBack(method).onComplete();
        }
    }
}

/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller AliPayMethod):
 * the Alipay payment, run off the main thread: an order given as an Alipay address is opened in
 * Alipay (its return is heard by the method's receiver), any other order string is paid through
 * Alipay's SDK. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class AliPayPayTask implements Runnable {
    private final AliPayMethod method;
    private final PrepayInfo prepayInfo;

    public AliPayPayTask(AliPayMethod method, PrepayInfo prepayInfo) {
        this.method = method;
        this.prepayInfo = prepayInfo;
    }

    @Override
    public void run() {
        String order = prepayInfo.zfbParams;
        if (order.startsWith(method.PAY_STRING_ALIPAYS)) {
            AliPayMethod.accessStartAlipay(method, order);
        } else {
            AliPayMethod.accessPayWithAlipay(method, order);
        }
    }
}

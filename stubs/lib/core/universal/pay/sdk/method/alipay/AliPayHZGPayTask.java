/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller
 * AliPayHZGMethod): the Alipay deduction payment, run off the main thread: its order, an Alipay
 * address, is opened in Alipay (its return is heard by the method's receiver). */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayHZGMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class AliPayHZGPayTask implements Runnable {
    private final AliPayHZGMethod method;
    private final PrepayInfo prepayInfo;

    public AliPayHZGPayTask(AliPayHZGMethod method, PrepayInfo prepayInfo) {
        this.method = method;
        this.prepayInfo = prepayInfo;
    }

    @Override
    public void run() {
        AliPayHZGMethod.accessStartAlipay(method, prepayInfo.zfbParams);
    }
}

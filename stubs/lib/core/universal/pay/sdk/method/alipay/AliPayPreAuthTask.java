/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller
 * AliPayPreAuthMethod): the Alipay pre-authorisation, run off the main thread: its order string is
 * paid through Alipay's SDK. */
package lib.core.universal.pay.sdk.method.alipay;

import com.didi.universal.pay.sdk.method.alipay.AliPayPreAuthMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class AliPayPreAuthTask implements Runnable {
    private final AliPayPreAuthMethod method;
    private final PrepayInfo prepayInfo;

    public AliPayPreAuthTask(AliPayPreAuthMethod method, PrepayInfo prepayInfo) {
        this.method = method;
        this.prepayInfo = prepayInfo;
    }

    @Override
    public void run() {
        AliPayPreAuthMethod.accessPayWithAlipay(method, prepayInfo.zfbParams);
    }
}

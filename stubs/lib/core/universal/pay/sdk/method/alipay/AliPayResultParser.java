/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller AliPayMethod):
 * Alipay's answer string ("resultStatus={..};memo={..};result={..}") read by the app's own
 * pay.alipay.impl.AlipayResult. */
package lib.core.universal.pay.sdk.method.alipay;

import pay.alipay.impl.AlipayResult;

public class AliPayResultParser {
    private final AlipayResult result;

    public AliPayResultParser(String answer) {
        this.result = new AlipayResult(answer);
    }

    public String getResultStatus() {
        return result.resultStatus;
    }

    public String getResultInfo() {
        return result.resultData;
    }
}

package app.pay;

import pay.alipay.impl.AlipayResult;

/**
 * Alipay's answer to PayTask.pay as AlipayPay reads it: status, result and memo (the parse is
 * AlipayResult's; its result text is read here as result).
 */
public class AlipayPayResult extends AlipayResult {
    public String result;

    public AlipayPayResult(String payResult) {
        super(payResult);
        result = resultData;
    }
}

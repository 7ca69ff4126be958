/* Part of the pay SDK's third-party layer (outside code, written from its caller AlipayPayImpl):
 * hears an Alipay payment's or page's result on the main thread. */
package app.payment.paymethod.thirdparty.api;

import pay.alipay.impl.AlipayResult;

public interface AlipayPayCallback {
    void onResult(AlipayResult result);
}

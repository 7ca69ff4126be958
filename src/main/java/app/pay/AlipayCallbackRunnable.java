/*
 * Carries an Alipay result posted from the payment worker and, when run, lets the owning AlipayPay
 * build and deliver the JS callback.
 */
package app.pay;

public class AlipayCallbackRunnable implements Runnable {
    public final AlipayPayRunnable payRunnable;
    public final AlipayPayResult result;

    public AlipayCallbackRunnable(AlipayPayRunnable payRunnable, AlipayPayResult result) {
        this.payRunnable = payRunnable;
        this.result = result;
    }

    @Override
    public void run() {
        AlipayPay.dispatchPayResult(this.payRunnable.alipayPay, result, payRunnable.callback);
    }
}

/*
 * Delivers an AlipayResult on the main thread; the owner's callback is read when this runs, so
 * clearing it first drops the result.
 */
package pay.alipay.impl;

public class AlipayResultRunnable implements Runnable {

    public final AlipayPayImpl owner;
    public final AlipayResult result;

    public AlipayResultRunnable(AlipayPayImpl owner, AlipayResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onResult(result);
        }
    }
}

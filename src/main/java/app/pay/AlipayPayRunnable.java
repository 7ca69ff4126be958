/*
 * Worker started by AlipayPay.payWithOrder: it runs the Alipay SDK pay call on its own thread and
 * wraps the returned string in AlipayPayResult. It then posts an AlipayCallbackRunnable so the
 * reply is delivered through AlipayPay.
 */
package app.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import app.util.MainThreadPoster;
import sdk.hybrid.bridge.JsCallback2;

public class AlipayPayRunnable implements Runnable {
    public final AlipayPay alipayPay;
    public final Activity activity;
    public final String orderString;
    public final JsCallback2 callback;

    public AlipayPayRunnable(AlipayPay alipayPay, Activity activity, String orderString, JsCallback2 callback) {
        this.alipayPay = alipayPay;
        this.activity = activity;
        this.orderString = orderString;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        // PayTask.pay blocks until the payment flow finishes, which is why this runs off the
        // calling thread.
        String payResult = task.pay(orderString, true);
        AlipayPayResult result = new AlipayPayResult(payResult);
        MainThreadPoster.post(new AlipayCallbackRunnable(this, result));
    }
}

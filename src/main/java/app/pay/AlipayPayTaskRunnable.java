/*
 * Same worker as AlipayPayRunnable, but started by WxPayLauncher.payAlipay: it runs the blocking
 * Alipay SDK call on its own thread. It then posts an AlipayResultRunnable that reports to a
 * PayListener instead of a JS callback.
 */
package app.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import app.util.MainThreadPoster;

public class AlipayPayTaskRunnable implements Runnable {
    public final WxPayLauncher launcher;
    public final Activity activity;
    public final String orderString;
    public final PayListener callback;

    public AlipayPayTaskRunnable(WxPayLauncher launcher, Activity activity, String orderString, PayListener callback) {
        this.launcher = launcher;
        this.activity = activity;
        this.orderString = orderString;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(this.activity);
        String payResult = task.pay(orderString, true);
        AlipayPayResult result = new AlipayPayResult(payResult);
        MainThreadPoster.post(new AlipayResultRunnable(this, result));
    }
}

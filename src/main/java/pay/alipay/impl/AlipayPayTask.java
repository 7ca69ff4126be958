/*
 * Runs one payment through the Alipay SDK on a worker thread: PayTask.pay blocks until it returns
 * a reply string, which AlipayResult turns into a code and message that postResult forwards to the
 * main thread.
 */
package pay.alipay.impl;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import app.upgrade.util.Logger;

public class AlipayPayTask implements Runnable {

    public final AlipayPayImpl owner;
    public final Activity activity;
    public final String payString;

    public AlipayPayTask(AlipayPayImpl owner, Activity activity, String payString) {
        this.owner = owner;
        this.activity = activity;
        this.payString = payString;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String payResult = alipay.pay(payString, true);
        AlipayResult result = new AlipayResult(payResult);
        AlipayPayImpl.postResult(owner, result.resultCode, new String[]{result.resultMessage});
        Logger.debug(AlipayPayImpl.LOG_TAG, "Ali pay payString = " + payString);
    }
}

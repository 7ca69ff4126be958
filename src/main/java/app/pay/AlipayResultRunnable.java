/*
 * Translates an Alipay result into PayListener calls once posted: status 9000 calls onSuccess,
 * 6001 calls onCancel, and any other status, null included, calls onError with code -1.
 */
package app.pay;

import android.text.TextUtils;

public class AlipayResultRunnable implements Runnable {
    public final AlipayPayTaskRunnable payTask;
    public final AlipayPayResult result;

    public AlipayResultRunnable(AlipayPayTaskRunnable payTask, AlipayPayResult result) {
        this.payTask = payTask;
        this.result = result;
    }

    @Override
    public void run() {
        // With a null listener the result is dropped without any call.
        if (payTask.callback == null) {
            return;
        } else {
            if (TextUtils.equals(result.resultStatus, "9000")) {
                payTask.callback.onSuccess();
            } else {
                if (TextUtils.equals(result.resultStatus, "6001")) {
                    payTask.callback.onCancel();
                } else {
                    payTask.callback.onError(-1, "支付失败!");
                }
            }

        }
    }
}

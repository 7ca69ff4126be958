/*
 * Runs payment polling steps on the given Looper for a UniversalPayPollManager. Message code 1
 * queries pay status and code 2 queries guaranty status. Each first reports the manager's current
 * poll count to its callback when one is set. Any other code is ignored.
 */
package app.pay.biz.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.universal.pay.biz.manager.UniversalPayPollManager;

public class PollHandler extends Handler {

    public final UniversalPayPollManager pollManager;

    public PollHandler(UniversalPayPollManager pollManager, Looper looper) {
        super(looper);
        this.pollManager = pollManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 查询支付状态
                if (pollManager.mCallBack != null) {
                    pollManager.mCallBack.a(pollManager.mPollingCount);
                }
                // Both queries report to the manager's shared payStatusCallback.
                pollManager.mHttpManager.getPayStatus(pollManager.payStatusCallback);
                break;
            case 2: // 查询小保状态
                if (pollManager.mCallBack != null) {
                    pollManager.mCallBack.a(pollManager.mPollingCount);
                }
                pollManager.mHttpManager.getGuarantyStatus(pollManager.payStatusCallback);
                break;
            default:
                break;
        }
    }
}

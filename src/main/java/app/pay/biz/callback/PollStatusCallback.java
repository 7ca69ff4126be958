/*
 * Receives the result of each status poll for a UniversalPayPollManager. On success it logs the
 * status, copies it into a PayStatusModel for the manager's callback, and hands the raw status to
 * the guaranty or pay follow-up depending on the manager's poll state. On failure it asks the
 * manager to call again.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayPollManager;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;
import com.didi.universal.pay.sdk.method.model.PayStatus;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.didi.universal.pay.sdk.util.LogUtil;

public class PollStatusCallback implements PayServiceCallback<PayStatus> {

    public final UniversalPayPollManager pollManager;

    public PollStatusCallback(UniversalPayPollManager pollManager) {

        this.pollManager = pollManager;
    }

    @Override
    public void onSuccess(PayStatus payStatus) {
        LogUtil.fi(UniversalPayPollManager.TAG, "payStatusCallback payStatus" + JsonUtil.jsonFromObject(payStatus)
                + ", mPollingCount: " + pollManager.mPollingCount);

        PayStatusModel model = new PayStatusModel();
        model.payStatus = payStatus.payStatus;
        model.payStatusDetail = payStatus.payStatusDetail;
        model.statusMsg = payStatus.statusMsg;
        // mCallBack is used without a null check, so it must be set before polling reports back.
        pollManager.mCallBack.a(model);

        // 对于小保单
        if (pollManager.mPollState == PollState.GUARANTY) {
            pollManager.doGuarantyReCall(payStatus);
        } else {
            pollManager.doPayReCall(payStatus);
        }
    }

    @Override
    public void onFail(Error error) {
        // The error's code and message are not examined here, and every failure leads to the same
        // reCall.
        pollManager.reCall();
    }
}

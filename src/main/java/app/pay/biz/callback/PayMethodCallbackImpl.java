/*
 * Relays the events of a running payment method to the pay manager. Completion and activity
 * launches go to the manager's business callback when one is set. Errors become failures, sign and
 * prepay requests go back to the manager, and third-party results are tracked.
 */
package app.pay.biz.callback;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式处理
 */
public class PayMethodCallbackImpl implements PayMethod.CompleteCallback {

    public final UniversalPayBizManager manager;

    public PayMethodCallbackImpl(UniversalPayBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete() {
        if (manager.mCallBack != null) {
            // mPayMethod must be set, since its channel id is read here and in onNeedSign.
            manager.mCallBack.onPayComplete(manager.mPayMethod.getChannelId());
        }
    }

    @Override
    public void onError(int code, String message) {
        // The same code and message are reported under the guaranty polling action or under the
        // plain pay action, depending on isGuaranty.
        if (manager.isGuaranty) {
            manager.payFail(IUniversalPayBizManager.Action.POLL_GUARANTY,
                    new com.didi.universal.pay.sdk.net.model.Error(code, message));
        } else {
            manager.payFail(IUniversalPayBizManager.Action.PAY,
                    new com.didi.universal.pay.sdk.net.model.Error(code, message));
        }
    }

    @Override
    public void onThirdPayResult(ThirdPayResult thirdPayResult) {
        // The event is tracked even for a null result, in that case with an empty map.
        Map map = new HashMap();
        if (thirdPayResult != null) {
            map.put("result", thirdPayResult.result);
        }
        manager.mOmegaManager.trackEvent("payCard_ab_thirdPay", map);
    }

    @Override
    public void onNeedSign() {
        manager.gotoSign(manager.mPayMethod.getChannelId());
    }

    @Override
    public void onPrepay(String wechatOrderInfo) {
        // Uses the configured app id and the manager's shared prepay callback.
        manager.mHttpManager.prepay(manager.mParams.wxAppid, wechatOrderInfo, manager.mPrepayCallback);
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        if (manager.mCallBack != null) {
            // Dropped when no business callback is set.
            manager.mCallBack.startActivityForResult(intent, requestCode);
        }
    }
}

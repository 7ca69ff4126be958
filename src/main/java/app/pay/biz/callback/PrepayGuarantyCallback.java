/*
 * Handles the pre-guaranty prepay response for a UniversalPayBizManager. onSuccess resets the
 * state and reports error 7 for a null response or pay method. It reports error 2 when the pay
 * method's b rejects the response. Otherwise it passes the response to the pay method. onFail
 * treats codes 80202 and 80215 as payment success, and forwards every other error unchanged under
 * the PRE_GUARANTY action.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.LogUtil;

/**
 * 前置小保回调类
 */
public class PrepayGuarantyCallback implements PayServiceCallback<PrepayInfo> {

    public final UniversalPayBizManager bizManager;

    public PrepayGuarantyCallback(UniversalPayBizManager bizManager) {

        this.bizManager = bizManager;
    }

    @Override
    public void onSuccess(final PrepayInfo prepayInfo) {
        LogUtil.d(UniversalPayBizManager.TAG, "preGuaranty onSuccess");
        bizManager.setStateToNormal();

        // Error 7 is reported when either the response or the pay method is null. Otherwise
        // the pay method is checked next.
        if (prepayInfo == null || bizManager.mPayMethod == null) {
            bizManager.payFail(IUniversalPayBizManager.Action.PRE_GUARANTY,
                    new Error(7,
                            bizManager.getApplicationContext().getString(R.string.universal_loading_guaranty)));
            return;
        }

        // Unlike the prepay flow, there are no paid, closed or a(Object) checks before this step.
        if (!bizManager.mPayMethod.b(prepayInfo)) {
            bizManager.payFail(IUniversalPayBizManager.Action.PRE_GUARANTY,
                    new Error(2,
                            bizManager.getApplicationContext().getString(R.string.universal_pay_not_support)));
            return;
        }

        bizManager.mPayMethod.a(prepayInfo);
    }

    @Override
    public void onFail(Error error) {
        LogUtil.d(UniversalPayBizManager.TAG, "preGuaranty onFail");
        bizManager.setStateToNormal();

        // error is read without a null check, so onFail expects a non-null error.
        int code = error.code;
        // 这两个错误码按支付成功处理
        if (code == 80202
                || code == 80215) {
            bizManager.paySuccess();
        } else {
            bizManager.payFail(IUniversalPayBizManager.Action.PRE_GUARANTY, error);
        }
    }
}

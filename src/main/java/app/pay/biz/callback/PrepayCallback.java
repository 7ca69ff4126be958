/*
 * Handles the prepay response for a UniversalPayBizManager. onSuccess resets the manager's state,
 * then checks in order: a null response or pay method gives error 5, an already-paid order goes to
 * the callback, a closed order gives error 6, rejection by a(Object) gives error 5, and rejection
 * by b gives error 2. Otherwise the response is passed to the pay method. onFail maps special
 * error codes back into onSuccess, into identity verification, or into payFail.
 */
package app.pay.biz.callback;

import app.pay.sdk.auth.verify.VerifyManager;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.VisaPayModel;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.didi.universal.pay.sdk.util.LogUtil;

/**
 * 统一支付prepay回调类
 */
public class PrepayCallback implements PayServiceCallback<PrepayInfo> {

    public final UniversalPayBizManager bizManager;

    public PrepayCallback(UniversalPayBizManager bizManager) {

        this.bizManager = bizManager;
    }

    @Override
    public void onSuccess(final PrepayInfo prepayInfo) {
        bizManager.setStateToNormal();

        if (prepayInfo == null || bizManager.mPayMethod == null) {
            bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(5,
                    bizManager.getApplicationContext().getString(R.string.univeral_pay_fail)));
            return;
        }

        LogUtil.fi(UniversalPayBizManager.TAG, "mPrepayCallback " + JsonUtil.jsonFromObject(prepayInfo));

        // 已完成支付
        if (bizManager.hasPayed(prepayInfo) && bizManager.mCallBack != null) {
            // This branch needs a non-null mCallBack as well. If it is null, a paid order falls
            // through to the closed check.
            bizManager.mCallBack.a(bizManager.mPayMethod.d());
            return;
        }

        // 已经关单
        if (bizManager.hasClosed(prepayInfo)) {
            bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(6,
                    bizManager.getApplicationContext().getResources().getString(R.string.universal_fail_closed)));
            return;
        }

        // A rejection here reports error 5 with an empty message.
        if (!bizManager.mPayMethod.a((Object) prepayInfo)) {
            bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(5, ""));
            return;
        }

        // 不支持改支付方式
        if (!bizManager.mPayMethod.b(prepayInfo)) {
            bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(2,
                    bizManager.getApplicationContext().getString(R.string.universal_pay_not_support)));
            return;
        }

        bizManager.mPayMethod.a(prepayInfo);
    }

    /**
     * prepay 请求错误
     */
    @Override
    public void onFail(Error error) {
        bizManager.setStateToNormal();

        // A null error only resets the state and reports nothing.
        if (error != null) {

            if (error.code == 80200) { // 需要绑卡

                VisaPayModel visaPayModel = new VisaPayModel();
                visaPayModel.isNeedBindCard = true;
                PrepayInfo prepayInfo = new PrepayInfo();
                prepayInfo.visaPayModel = visaPayModel;
                // The bind-card response is routed through the manager's current prepay callback
                // rather than this instance.
                bizManager.mPrepayCallback.onSuccess(prepayInfo);
            } else if (error.code == 12004) {

                PrepayInfo prepayInfo = new PrepayInfo();
                prepayInfo.resultType = 0;
                bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(error.code, error.msg));
            } else if (error.code == 1302) { // 需要实名认证
                VerifyParam verifyParam = new VerifyParam();
                //传业务线 id
                verifyParam.productLine = bizManager.mParams.bid;
                // The product line comes from bid. The adapter repeats the prepay request if
                // verification succeeds.
                VerifyManager.getInstance().verify(bizManager.getActivity(), verifyParam, new VerifyCallbackAdapter(PrepayCallback.this));
            } else if (error.code == 10902 || error.code == 2184) {
                //对于这些情况，走成功逻辑

                PrepayInfo prepayInfo = new PrepayInfo();
                prepayInfo.resultType = -1;
                // A response with resultType -1 re-enters onSuccess, which resets the state again
                // and runs the same checks.
                this.onSuccess(prepayInfo);
            } else {
                bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(error.code, error.msg));
            }
        }
    }
}

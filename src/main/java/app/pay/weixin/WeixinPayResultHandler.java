/*
 * Routes a WXPayResponse into WeixinPayMethod. errCode 0 notifies the success callback when
 * present, then always delivers PAY_SUCCESS. Any other code is handled only when the error check
 * accessor is non-null: -2 maps to reason 1 with PAY_CANCEL, and every other value maps to reason
 * 5 with PAY_FAIL.
 */
package app.pay.weixin;

import com.didi.universal.pay.sdk.method.weixin.WeixinPayMethod;
import pay.api.WXPayCallback;
import pay.wechat.WXPayResponse;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

/**
 * Weixin支付结果处理
 */
public class WeixinPayResultHandler implements WXPayCallback {

    public final WeixinPayMethod payMethod;

    public WeixinPayResultHandler(WeixinPayMethod payMethod) {
        this.payMethod = payMethod;
    }

    @Override
    public void onResult(WXPayResponse response) {
        if (response.errCode == 0) {
            if (WeixinPayMethod.getCallBack(payMethod) != null) {
                WeixinPayMethod.getSuccessCallBack(payMethod).onComplete();
                LogUtil.fi("WXPayMethod", "onComplete()");
            }
            WeixinPayMethod.deliverResult(payMethod, ThirdPayResult.PAY_SUCCESS);
        } else {
            // When getErrorCheckCallBack returns null, a non-zero response delivers no result and
            // calls no callback, unlike the success branch.
            if (WeixinPayMethod.getErrorCheckCallBack(payMethod) != null) {
                int errCode;
                // Example: errCode -2 gives reason 1 and PAY_CANCEL, while errCode -1 gives reason
                // 5 and PAY_FAIL.
                if (response.errCode == -2) {
                    errCode = 1;
                    WeixinPayMethod.deliverCancelResult(payMethod, ThirdPayResult.PAY_CANCEL);
                } else {
                    errCode = 5;
                    WeixinPayMethod.deliverFailResult(payMethod, ThirdPayResult.PAY_FAIL);
                }
                // The result is delivered before onError runs, and onError receives the mapped
                // reason rather than the raw errCode.
                WeixinPayMethod.getErrorCallBack(payMethod).onError(errCode, response.errStr);
                LogUtil.fi("WXPayMethod", "onError code:  " + response.errCode + ", errStr: " + response.errStr);
            }
        }
    }
}

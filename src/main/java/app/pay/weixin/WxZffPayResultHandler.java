/*
 * Routes a WXPayResponse into WXZFFPayMethod. errCode 0 notifies the success callback when
 * present, then always delivers PAY_SUCCESS. A non-zero code is handled only when the error check
 * accessor is non-null: -2 maps to reason 1 with PAY_CANCEL, and every other value maps to reason
 * 5 with PAY_FAIL. When the response has no error text, a timeout string from resources is sent
 * through a separate default error callback.
 */
package app.pay.weixin;

import android.text.TextUtils;

import com.didi.universal.pay.sdk.method.weixin.WXZFFPayMethod;
import pay.api.WXPayCallback;
import pay.wechat.WXPayResponse;
import com.didi.universal.pay.sdk.R;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

/**
 * WxZff支付结果处理
 */
public class WxZffPayResultHandler implements WXPayCallback {

    public final WXZFFPayMethod payMethod;

    public WxZffPayResultHandler(WXZFFPayMethod payMethod) {
        this.payMethod = payMethod;
    }

    @Override
    public void onResult(WXPayResponse response) {
        if (response.errCode == 0) {
            if (WXZFFPayMethod.getCallBack(payMethod) != null) {
                WXZFFPayMethod.getSuccessCallBack(payMethod).onComplete();
                LogUtil.fi("WXPayMethod", "onComplete()");
            }
            WXZFFPayMethod.deliverResult(payMethod, ThirdPayResult.PAY_SUCCESS);
        } else {
            // A null check accessor means a failed response delivers nothing, unlike the success
            // branch.
            if (WXZFFPayMethod.getErrorCheckCallBack(payMethod) != null) {
                int errCode;
                // Example: -2 yields reason 1 and PAY_CANCEL, while -1 yields reason 5 and
                // PAY_FAIL.
                if (response.errCode == -2) {
                    errCode = 1;
                    WXZFFPayMethod.deliverCancelResult(payMethod, ThirdPayResult.PAY_CANCEL);
                } else {
                    errCode = 5;
                    WXZFFPayMethod.deliverFailResult(payMethod, ThirdPayResult.PAY_FAIL);
                }
                // A null or empty errStr is replaced with the universal_guaranty_err_loop_timeout
                // string and goes to getDefaultErrorCallBack instead of getErrorCallBack.
                if (TextUtils.isEmpty(response.errStr)) {
                    WXZFFPayMethod.getDefaultErrorCallBack(payMethod).onError(errCode,
                            WXZFFPayMethod.getContext(payMethod).getResources().getString(R.string.universal_guaranty_err_loop_timeout));
                } else {
                    WXZFFPayMethod.getErrorCallBack(payMethod).onError(errCode, response.errStr);
                }
                // The raw errCode and errStr are logged, even when errStr was empty and replaced
                // above.
                LogUtil.fi("WXPayMethod", "onError code:  " + response.errCode + ", errStr: " + response.errStr);
            }
        }
    }
}

/*
 * Passes identity-verification results back into the prepay flow of a PrepayCallback's manager.
 * Success repeats the prepay request with the manager's wxAppid and its current prepay callback.
 * Failure reports error 11 with an empty message under the PREPAY action.
 */
package app.pay.biz.callback;

import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.LogUtil;

public class VerifyCallbackAdapter implements VerifyCallback {

    public final PrepayCallback outer;

    public VerifyCallbackAdapter(PrepayCallback prepayCallback) {
        this.outer = prepayCallback;
    }

    @Override
    public void onVerifySuccess(int biz, String ticket) {
        LogUtil.fi(UniversalPayBizManager.TAG, " realBodyVerifyCallback success mPayMethod:");

        // biz and ticket are not used. The second prepay argument is null.
        outer.bizManager.mHttpManager.prepay(outer.bizManager.mParams.wxAppid, null, outer.bizManager.mPrepayCallback);
    }

    @Override
    public void onVerifyFail(int biz, int code) {
        //人脸认证失败
        LogUtil.fi(UniversalPayBizManager.TAG, " realBodyVerifyCallback fail");
        // The failure code from verification is not passed on.
        outer.bizManager.payFail(IUniversalPayBizManager.Action.PREPAY, new Error(11, ""));
    }
}

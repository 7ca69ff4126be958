/*
 * Handles the manager's pay info response. Success resets the state, reports the status fields to
 * the business callback, lets the manager check the info and shows any toast message. Failure
 * resets the state, clears both caches and reports a failure tagged with the pay info action.
 */
package app.pay.biz.callback;

import android.text.TextUtils;

import com.didi.sdk.util.ToastHelper;
import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;
import com.didi.universal.pay.sdk.method.model.PayInfo;
import com.didi.universal.pay.sdk.util.LogUtil;

public class PayInfoCallback implements PayServiceCallback<PayInfo> {

    public final UniversalPayBizManager manager;

    public PayInfoCallback(UniversalPayBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(PayInfo result) {
        LogUtil.d(UniversalPayBizManager.TAG, "getPayInfo onSuccess");
        manager.setStateToNormal();
        PayStatusModel psm = new PayStatusModel();
        // On a null result, the callback still gets a PayStatusModel, left with its default
        // fields.
        if (result != null) {
            psm.payStatus = result.payStatus;
            psm.payStatusDetail = result.payStatusDetail;
            psm.statusMsg = result.statusMsg;
        }
        if (manager.mCallBack != null) {
            manager.mCallBack.onActionResult(IUniversalPayBizManager.Action.GET_PAY_INFO, psm);
        }
        // Runs even when the result is null, after the business callback has been told.
        manager.checkPayInfo(result);
        if (result != null && !TextUtils.isEmpty(result.toast_message)) {
            // The toast appears only for a non-empty message.
            ToastHelper.showInfo(manager.getApplicationContext(), result.toast_message);
        }
    }

    @Override
    public void onFail(com.didi.universal.pay.sdk.net.model.Error error) {
        LogUtil.d(UniversalPayBizManager.TAG, "getPayInfo onFail");
        manager.setStateToNormal();
        manager.mPayInfoCache = null;
        manager.mGuarantyInfoCache = null;
        manager.payFail(IUniversalPayBizManager.Action.GET_PAY_INFO, error);
    }
}

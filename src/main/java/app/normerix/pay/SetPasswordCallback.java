/*
 * Handles the set-password page result for a UnifyResponseCallback, reaching the HebePay through
 * owner.owner. Success resumes with startPasswordVerify, and cancellation finishes the pay.
 */
package app.normerix.pay;

import app.util7.HebeLogger;
import app.util7.HebeNavigator;

/**
 * 设置密码回调
 */
public class SetPasswordCallback implements HebeNavigator.SetPwdCallback {

    public final UnifyResponseCallback owner;

    public SetPasswordCallback(UnifyResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSetPwdSuccess(String sessionId) {
        HebeLogger.logDebug(" setPwd sessionId = %1s", sessionId);
        // 设置密码成功后直接继续流程
        HebePay.startPasswordVerify(owner.owner);
    }

    @Override
    public void onSetPwdCancelled() {
        owner.owner.finishPay();
    }
}

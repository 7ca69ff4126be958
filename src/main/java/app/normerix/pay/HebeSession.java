/*
 * Holds mutable state for one pay session: the activity through a weak reference, pay parameters,
 * token, business id and the caller's callbacks. Every field is public, so it can be set through a
 * setter or directly and read back through a getter. startContract stores a sign callback and a
 * contract, then starts HebeContractActivity. resetSignState and reset clear different sets of
 * fields and treat a contract of type "1" in opposite ways.
 */
package app.normerix.pay;

import android.app.Activity;
import android.content.Intent;

import sdk.hybrid.bridge.JsCallback2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.activity.HebeContractActivity;

import java.lang.ref.WeakReference;

public class HebeSession {

    /**
     * The reference is weak, so the session does not keep the activity from being collected.
     * getActivity returns null once that happens.
     */
    public WeakReference<Activity> activityRef;
    public HebePayParams payParams;
    public String token;
    public String bizId;
    public Gson gson;
    public IHebeCallBack.PayCallBack payCallBack;
    public IHebeCallBack.HebeCallBack hebeCallBack;
    public IHebeCallBack.FreePwdCallBack freePwdCallBack;
    public IHebeCallBack.SignCallBack signCallBack;
    public IHebeCallBack.ClosePageCallBack closePageCallBack;
    public ContractInfo contractInfo;
    public JsCallback2 cashierPayer;
    public IHebeCallBack.FaceCallBack faceCallBack;

    public void setClosePageCallBack(IHebeCallBack.ClosePageCallBack callBack) {
        closePageCallBack = callBack;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public IHebeCallBack.ClosePageCallBack getClosePageCallBack() {
        return closePageCallBack;
    }
    public IHebeCallBack.FreePwdCallBack getFreePwdCallBack() {
        return freePwdCallBack;
    }
    public IHebeCallBack.HebeCallBack getHebeCallBack() {
        return hebeCallBack;
    }
    public String getBizId() {
        return bizId;
    }
    public String getToken() {
        return token;
    }

    /**
     * Returns null when activityRef is unset or its activity has been collected.
     */
    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }
    public IHebeCallBack.PayCallBack getPayCallBack() {
        return payCallBack;
    }
    public HebePayParams getPayParams() {
        return payParams;
    }
    public IHebeCallBack.SignCallBack getSignCallBack() {
        return signCallBack;
    }
    public ContractInfo getContractInfo() {
        return contractInfo;
    }
    public IHebeCallBack.FaceCallBack getFaceCallBack() {
        return faceCallBack;
    }
    public JsCallback2 getCashierPayer() {
        return cashierPayer;
    }
    public void setFaceCallBack(IHebeCallBack.FaceCallBack callBack) {
        faceCallBack = callBack;
    }

    /**
     * Clears the sign callback and drops the contract unless its type is "1". For example, type
     * "2" is cleared here, while type "1" is kept until reset.
     */
    public void resetSignState() {
        signCallBack = null;
        if (contractInfo == null) {
            return;
        }
        if ("1".equals(contractInfo.getContractType())) {
            return;
        }
        contractInfo = null;
    }
    public void setPayParams(HebePayParams params) {
        payParams = params;
    }
    public void clearFreePwdCallBack() {
        freePwdCallBack = null;
    }
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /*---- 逻辑方法 ----*/
    public void startContract(
            Activity activity,
            ContractInfo info,
            IHebeCallBack.SignCallBack callBack) {
        // A null activity returns before any field changes, so the previous callback and contract
        // stay in place.
        if (activity == null) return;
        signCallBack = callBack;
        contractInfo = info;
        // Both fields are assigned before the activity is started.
        activity.startActivity(new Intent(activity, HebeContractActivity.class));
    }
    public void setCashierPayer(JsCallback2 payer) {
        cashierPayer = payer;
    }

    /*---- 状态重置：清理 activityRef、payCallBack 等资源 ----*/
    public void reset() {
        // reset leaves gson, cashierPayer and the freePwd, sign, closePage and face callbacks
        // untouched. clearFreePwdCallBack and resetSignState clear some of those.
        activityRef = null;
        payCallBack = null;
        hebeCallBack = null;
        if (bizId != null) {
            bizId = null;
        }
        if (token != null) {
            token = null;
        }
        payParams = null;
        if (contractInfo == null) {
            return;
        }
        // This is the opposite of resetSignState: only a type "1" contract is dropped here, so
        // calling both methods clears any contract.
        if ("1".equals(contractInfo.getContractType())) {
            contractInfo = null;
        }
    }
}

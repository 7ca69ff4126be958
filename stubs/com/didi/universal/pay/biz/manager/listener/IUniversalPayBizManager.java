/*
 * Stand-in for the universal cashier SDK's business manager interface (outside code that no
 * registry serves). Written from its callers (part pay): the steps the cashier managers call and
 * the callbacks they hand in.
 */
package com.didi.universal.pay.biz.manager.listener;

import android.content.Intent;

import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.net.model.Error;

import java.util.Map;

import app.lib.pay.checkout.biz.data.model.BillInfo;

public interface IUniversalPayBizManager {

    /** The business step an answer belongs to. */
    enum Action {
        GET_PAY_INFO,
        GET_GUARANTY_INFO,
        PRE_GUARANTY,
        POLL_GUARANTY,
        PREPAY,
        PAY,
        CLOSED
    }

    /** Anything the manager reports to. */
    interface BizCallBack {
    }

    interface BizCallback extends BizCallBack {
    }

    interface Callback extends BizCallback {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void onViewModelUpdated(UniversalViewModel viewModel);

        void onThirdPayComplete(int channelId);

        void onPaySuccess();

        void onFailure(Action action, Error error);

        void onPayStatusChanged(Action action, PayStatusModel statusModel);
    }

    interface PayBizCallback extends BizCallBack {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void onViewModelUpdate(UniversalViewModel viewModel);

        void onThirdPayComplete(int channelId);

        void onPaySuccess();

        void onError(Action action, Error error);

        void onPayStatus(Action action, PayStatusModel statusModel);
    }

    interface BillDetailCallback {
        void onSuccess(BillInfo info);

        void onFailure();
    }

    interface UpgradeCallback {
        void onResult(Object result);

        void onFailure();
    }

    void addCallBack(BizCallBack callBack);

    void doGetPayInfo();

    void doGetGuarantyInfo();

    void preGuaranty();

    void doPay(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action);

    void doQuit(boolean byUser);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void changePayInfo(int actionType);

    void changeGuarantyInfo(int guarantyId);

    void setCouponID(String couponId);

    void setEnterprisePayType(int type);

    void setMonthlyCardIDandDeduction(String cardId, int deduction);

    void setPayMethod(int channelId, String cardIndex);

    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void getBillDetail(BillDetailCallback callback);

    int getChannelMode();
}

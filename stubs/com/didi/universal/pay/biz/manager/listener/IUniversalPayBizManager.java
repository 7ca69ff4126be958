/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the business manager a
 * cashier screen's manager drives (pay info, channel and coupon choices, pay, status polls, quit)
 * and the callback it answers through. Members as the cashier's managers and listeners call them.
 */
package com.didi.universal.pay.biz.manager.listener;

import android.content.Intent;

import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.net.model.Error;

import java.util.Map;

import app.lib.pay.checkout.biz.data.model.BillInfo;

public interface IUniversalPayBizManager {

    /** The step an answer or a failure belongs to. */
    enum Action {
        GET_PAY_INFO,
        GET_GUARANTY_INFO,
        PREPAY,
        PAY,
        PRE_GUARANTY,
        POLL_GUARANTY,
        CLOSED
    }

    interface Callback {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void onViewModelUpdated(UniversalViewModel viewModel);

        void onThirdPayComplete(int channelId);

        void onPaySuccess();

        void onFailure(Action action, Error error);

        void onPayStatusChanged(Action action, PayStatusModel statusModel);
    }

    /** The answer to a bill detail request. */
    interface BillDetailCallback {
        void onSuccess(BillInfo info);

        void onFailure();
    }

    void addCallBack(Callback callback);

    void getBillDetail(BillDetailCallback callback);

    void doGetPayInfo();

    void doGetGuarantyInfo();

    /** Asks for the pay info again after a choice changed; the reason is sent along. */
    void changePayInfo(int reason);

    void changeGuarantyInfo(int guarantyId);

    void setPayMethod(int channelId, String cardIndex);

    void setCouponID(String couponId);

    void setEnterprisePayType(int type);

    void setMonthlyCardIDandDeduction(String deductionId, int monthType);

    int getChannelMode();

    void doPay(IUniversalPayView.Action action);

    void preGuaranty();

    void doPoll(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action, PollState state);

    /** Stops what is running; byUser when the user closed the cashier. */
    void doQuit(boolean byUser);

    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

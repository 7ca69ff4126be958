/*
 * Drives a one-car passenger payment screen on top of an IUniversalPayBizManager. A constructor
 * fixes terminal and view flags on the params, gets the business manager from
 * UniversalBizManagerFactory and subscribes PayBizListener to it. Then init wires the view's
 * listeners and registers for push updates under TAG. startPay fetches pay info, and
 * onActivityResult turns results from the coupon and deduction screens into setCouponID or
 * setMonthlyCardIDandDeduction calls followed by changePayInfo. The error methods map codes to
 * one- or two-button ErrorMessage dialogs whose buttons are listener objects holding this manager,
 * and release quits the business manager and drops the push registration.
 */
package com.didi.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.didi.universal.pay.biz.manager.UniversalBizManagerFactory;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.sdk.method.model.DachejinModel;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;

import app.util.ResourceUtil;
import app.util5.StringUtils;
import app.pay.cashier.PsngerPayManager;
import app.pay.cashier.PaymentManager;
import app.pay.cashier.ui.BillDetailListener;
import app.pay.cashier.ui.CancelOneCarClickListener;
import app.pay.cashier.ui.FallbackOneCarClickListener;
import app.pay.cashier.ui.GoodsListener;
import app.pay.cashier.ui.OneCarBusinessListener;
import app.pay.cashier.ui.OneCarPollClickListener;
import app.pay.cashier.ui.PayBizListener;
import app.pay.cashier.ui.PayErrorRetryClickListener;
import app.pay.cashier.ui.PaySuccessClickListener;
import app.pay.cashier.ui.RetryPayInfoClickListener;
import payment.psnger.view.BillView;
import payment.psnger.view.GoodListListener;
import payment.psnger.view.PaymentToggleListener;
import payment.psnger.view.PaymentView;
import payment.psnger.view.PsngerPaymentView;

import java.io.Serializable;
import java.util.List;

@Keep
public class UniversalPayOneCarManager implements PsngerPayManager, Serializable {
    /**
     * Holds the application context set in init, not the Activity or Fragment passed in;
     * getApplicationContext returns it for strings and resources.
     */
    public Context mContext;
    public UniversalPayParams mPayParams;
    public IUniversalPayPsngerManager.ResultCallBack mCallBack;
    public IUniversalPayPsngerManager.Interceptor mInterceptor;

    /**
     * Public and never assigned inside this class; while it is null, addSomeOmega returns at once.
     */
    public UniversalViewModel mViewModel;

    /**
     * Each listener is built with this manager at field initialization, so all four exist before
     * either constructor body runs. init hands the first three to the view, and the constructors
     * give mBusinessResult to the business manager.
     */
    public PsngerPaymentView viewListener = new OneCarBusinessListener(this);
    public PaymentToggleListener billListener = new BillDetailListener(this);
    public GoodListListener goodsListener = new GoodsListener(this);
    public IUniversalPayBizManager.Callback mBusinessResult = new PayBizListener(this);

    public static final String TAG = UniversalPayOneCarManager.class.getSimpleName();
    public IUniversalPayBizManager mBusinessManager;
    public PaymentView mView;
    public BillView mBillView;
    public PaymentManager mPushManager;

    public UniversalPayOneCarManager(Activity mContext, UniversalPayParams mPayParams, PaymentView mView) {
        // Terminal id 1 and the new-view flag are written into the caller's params before the
        // factory call, so the business manager is created with them already set.
        mPayParams.terminalId = 1;
        mPayParams.isNewPayView = true;
        mBusinessManager = UniversalBizManagerFactory.get(mContext, mPayParams, mView);
        // Subscribed before init, so the business manager has its callback before the view is
        // wired or the bill refreshed.
        mBusinessManager.addCallBack(mBusinessResult);
        init(mContext, mPayParams, mView);
    }

    public UniversalPayOneCarManager(Fragment mContext, UniversalPayParams mPayParams, PaymentView mView) {
        mPayParams.terminalId = 1;
        mPayParams.isNewPayView = true;
        mBusinessManager = UniversalBizManagerFactory.get(mContext, mPayParams, mView);
        mBusinessManager.addCallBack(mBusinessResult);
        // The Fragment supplies its Context here; init then keeps only the application context.
        init(mContext.getContext(), mPayParams, mView);
    }

    private void init(Context mContext, UniversalPayParams mPayParams, PaymentView mView) {
        this.mContext = mContext.getApplicationContext();
        this.mPayParams = mPayParams;
        this.mView = mView;
        mBillView = mView.getBillView();
        mView.setPsngerPaymentView(viewListener);
        mView.setPaymentToggleListener(billListener);
        mView.setGoodListListener(goodsListener);
        mPushManager = PaymentManager.getInstance();
        // Registration is keyed by TAG, the simple class name, and release unregisters with the
        // same key; the context passed here is the one given to init, not the stored application
        // context.
        mPushManager.registerPushListener(mContext, TAG);
        mBillView.refreshBill();
    }

    @Override
    public void setInterceptor(IUniversalPayPsngerManager.Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(IUniversalPayPsngerManager.ResultCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void startPay() {
        billListener.setEnabled(false);
        mBusinessManager.doGetPayInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // extra stays null when no Intent came back; the coupon and deduction cases then do
        // nothing, while cases 7 and 5 and the default still run.
        Bundle extra = null;
        if (data != null) {
            extra = data.getExtras();
        }
        // Request codes not handled here are passed on to the business manager.
        switch (requestCode) {
            // Coupon picker result: the chosen id is stored, then pay info is recomputed with
            // changePayInfo(2), the same argument the deduction case uses.
            case 3:
                if (extra != null) {
                    String couponId = extra.getString("para_coupons_select");
                    getBusinessManager().setCouponID(couponId);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            case 7:
                getBusinessManager().doGetPayInfo();
                break;
            case 4:
                // Only an OK result with extras counts; a missing or empty JSON string, or one
                // that does not parse, returns without touching the business manager.
                if (resultCode == Activity.RESULT_OK && null != extra) {
                    String json = extra.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    DachejinModel dachejinModel = JsonUtil.objectFromJson(json, DachejinModel.class);
                    if (dachejinModel == null) {
                        return;
                    }
                    // These defaults mean a canceled choice, or a type other than 5 or 6, sends an
                    // empty id and deduction type 0. For example, type 5 with deduction_id D sends
                    // (D, 0), type 6 sends ("", 1), and a canceled type 5 sends ("", 0).
                    String dachejinCouponId = "";
                    int deductionType = 0;
                    if (!dachejinModel.canceled) {
                        int type = dachejinModel.type;
                        if (type == 5) {
                            dachejinCouponId = dachejinModel.deduction_id;
                        } else if (type == 6) {
                            deductionType = 1;
                        }
                    }
                    getBusinessManager().setMonthlyCardIDandDeduction(dachejinCouponId, deductionType);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            case 5:
                getBusinessManager().changePayInfo(5);
                break;
            default:
                // Every other request code, with its result code and Intent, goes to the business
                // manager unchanged.
                getBusinessManager().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void release() {
        // Nulls two listeners after the quit and unregister steps, so release must be the final
        // call: a later startPay would dereference the null billListener.
        getBusinessManager().doQuit(false);
        mPushManager.unregisterPushListener(TAG);
        viewListener = null;
        billListener = null;
    }

    @Override
    public IUniversalPayBizManager getBusinessManager() {
        return mBusinessManager;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Fires c_reward_pay_zfy_sw once per fee item whose feeType is 1 or 5, so a list with types 1,
     * 3 and 5 fires it twice; a null view model or a null fee list fires nothing.
     */
    public final void addSomeOmega() {
        if (mViewModel == null) {
            return;
        }
        if (mViewModel.mTotalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem item : mViewModel.mTotalFeeList) {
                if (item.feeType == 1 || item.feeType == 5) {
                    getBusinessManager().doOmegaEvent("c_reward_pay_zfy_sw");
                }
            }
        }
    }

    /******************************************支付错误弹框逻辑************************************/


    public final void doGetPayInfoError(Error error) {
        // Any pay-info fetch error gets a single button labeled from universal_retry, whose
        // RetryPayInfoClickListener holds this manager.
        showReGetPayInfoErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_retry));
    }

    public final void doPayError(Error error) {
        // Code 1 just shows the content with no dialog, and codes 2, 4 and 5 show a confirm dialog
        // that falls back to a local string when msg is empty. Code 3 offers cancel or retry
        // polling, and code 6 uses the closed dialog. Every other code offers a retry, with the
        // pay-fail title when msg is empty.
        switch (error.code) {
            case 1:
                mView.showContent();
                break;
            case 2:
                if (StringUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_pay_not_support), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 3:
                showRePollingErrorDialog(error.code, error.msg);
                break;
            case 4:
                if (StringUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_select_channel), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 5:
                if (TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_pay_fail_title), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 6:
                showClosedDialog(error);
                break;
            default:
                if (StringUtils.isEmpty(error.msg)) {
                    showRepayErrorDialog(error.code, ResourceUtil.getString(getApplicationContext(), R.string.universal_pay_fail_title), ResourceUtil.getString(getApplicationContext(), R.string.universal_retry));
                } else {
                    showRepayErrorDialog(error.code, error.msg, ResourceUtil.getString(getApplicationContext(), R.string.universal_retry));
                }
                break;
        }
    }

    public final void doPrepayError(Error error) {
        // Prepay codes differ from doPayError: 11 shows the content, and 500101 and 82153 share a
        // re-fetch dialog labeled from universal_iknow. Any other code goes to a confirm dialog
        // with error.msg as given, with no fallback text.
        switch (error.code) {
            case 11:
                mView.showContent();
                break;

            case 500101:
            case 82153:
                showReGetPayInfoErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_iknow));
                break;
            default:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;

        }
    }

    /**
     * Each caller in this class passes null for clickListener; either way it is wrapped in a
     * FallbackOneCarClickListener holding this manager.
     */
    private void showConfirmErrorDialog(int code, String msg, View.OnClickListener clickListener) {
        showOneButtonErrorDialog(code, msg, ResourceUtil.getString(getApplicationContext(), R.string.universal_confirm), new FallbackOneCarClickListener(this, clickListener));
    }

    /**
     * Code 6 from doPayError lands here, and its single button carries a PaySuccessClickListener
     * holding this manager.
     */
    public final void showClosedDialog(Error error) {
        showOneButtonErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_iknow), new PaySuccessClickListener(this));
    }

    private void showRepayErrorDialog(int code, String msg, String btnMsg) {
        showOneButtonErrorDialog(code, msg, btnMsg, new PayErrorRetryClickListener(this));
    }

    private void showReGetPayInfoErrorDialog(int code, String msg, String btnMsg) {
        showOneButtonErrorDialog(code, msg, btnMsg, new RetryPayInfoClickListener(this));
    }

    private void showRePollingErrorDialog(int code, String msg) {
        // The only two-button dialog here: cancel carries CancelOneCarClickListener, and the
        // confirm button, labeled from universal_retry, carries OneCarPollClickListener.
        String btnMsg1 = ResourceUtil.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String btnMsg2 = ResourceUtil.getString(getApplicationContext(), R.string.universal_retry);
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = code;

        // ErrorButton is an inner class, so it needs the enclosing ErrorMessage instance, hence
        // errorMessage.new.
        errorMessage.cancelBtn = errorMessage.new ErrorButton(btnMsg1, new CancelOneCarClickListener(this));

        errorMessage.confirmBtn = errorMessage.new ErrorButton(btnMsg2, new OneCarPollClickListener(this));
        mView.showError(errorMessage);
    }

    /**
     * Shared builder for the single-button dialogs: only confirmBtn is set, cancelBtn is left as
     * ErrorMessage initializes it, and mView.showError displays the result.
     */
    public void showOneButtonErrorDialog(int code, String msg, String btnMsg, View.OnClickListener clickListener) {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = code;
        errorMessage.confirmBtn = errorMessage.new ErrorButton(btnMsg, clickListener);
        mView.showError(errorMessage);
    }
}

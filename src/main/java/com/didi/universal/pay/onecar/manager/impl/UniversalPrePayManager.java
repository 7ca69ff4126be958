/*
 * Drives the card-detail prepay screen: each constructor stamps terminalId 1 on the pay params,
 * obtains a business manager from UniversalBizManagerFactory for a CardDetailView, registers
 * mBusinessResult as its callback, then runs init to keep the application context and attach
 * viewListener. Business errors arrive through the do...Error methods and showGuarantyError, which
 * build ErrorMessage objects whose buttons carry listener objects constructed with this manager.
 * It holds no push registration, so release only quits the business manager.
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
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;

import app.util.ResourceUtil;
import app.util5.StringUtils;
import app.pay.cashier.ui.CancelPayClickListener;
import app.pay.cashier.ui.FallbackClickListener;
import app.pay.cashier.ui.PayRetryClickListener;
import app.pay.cashier.ui.PollRetryClickListener;
import app.pay.cashier.ui.PrePayBizCallback;
import app.pay.cashier.ui.PrePayCallback;
import app.pay.cashier.ui.PrePayGuarantyActionClickListener;
import app.pay.cashier.ui.PrePayGuarantyClickListener;
import app.pay.cashier.ui.PrepayRetryClickListener;
import payment.psnger.view.CardDetailView;
import app.core.pay.universal.onecar.view.contract.CardDetailViewListener;

import java.util.HashMap;

/**
 * 乘客端支付管理器具体实现
 *
 */
@Keep
public class UniversalPrePayManager implements IUniversalPayPsngerManager {
    public CardDetailView mView;
    /**
     * Application context set by init; null before then, and every dialog helper reads its button
     * texts through it.
     */
    public Context mContext;
    public ResultCallBack mCallBack;
    public Interceptor mInterceptor;
    public IUniversalPayBizManager mBusinessManager;

    public CardDetailViewListener viewListener = new PrePayCallback(this);

    /**
     * Changes terminalId on the caller's params object before the factory receives it.
     * mBusinessResult, though declared at the end, is a field initializer and already exists here.
     * The fragment must be attached, because a null getContext() would fail in init.
     */
    public UniversalPrePayManager(Fragment fragment, UniversalPayParams params, CardDetailView view) {
        params.terminalId = 1;
        mBusinessManager = UniversalBizManagerFactory.get(fragment, params, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(fragment.getContext(), params, view);
    }

    /**
     * Always a one-button retry dialog; the message is passed on unchanged, even when empty.
     */
    public final void doGetPayInfoError(Error error) {
        String confirmButtonText = getApplicationContext().getResources().getString(R.string.universal_retry);
        showReGetPayInfoErrorDialog(error.code, error.msg, confirmButtonText);
    }

    /**
     * Code 6 reports success to the ResultCallBack, if one was added, and shows no dialog; code 5
     * keeps an empty message instead of a fallback string. For 2 and 4 an empty message is
     * replaced, e.g. code 2 with an empty msg shows universal_pay_not_support.
     */
    public final void doPayError(Error error) {
        switch (error.code) {
            case 1:
                mView.showContent();
                break;
            case 6:
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
                break;
            case 3:
                showRePollingErrorDialog(error.code, error.msg);
                break;
            case 2:
                if (StringUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_pay_not_support), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 5:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            case 4:
                if (StringUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_select_channel), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            default:
                if (StringUtils.isEmpty(error.msg)) {
                    showRepayErrorDialog(error.code, ResourceUtil.getString(getApplicationContext(),
                            R.string.universal_pay_fail_title), ResourceUtil.getString(getApplicationContext(),
                            R.string.universal_retry));
                } else {
                    showRepayErrorDialog(error.code, error.msg, ResourceUtil.getString(getApplicationContext(),
                            R.string.universal_retry));
                }
                break;
        }
    }

    /**
     * Every branch except 11 uses the retry-pay-info listener and differs only in its label:
     * I-know for 82153 and 500101, retry for all other codes.
     */
    public final void doPrepayError(Error error) {
        switch (error.code) {
            case 11:
                mView.showContent();
                break;
            case 82153:
            case 500101:
                String knowText = getApplicationContext().getResources().getString(R.string.universal_iknow);
                showReGetPayInfoErrorDialog(error.code, error.msg, knowText);
                break;
            default:
                String refresh = getApplicationContext().getResources().getString(R.string.universal_retry);
                showReGetPayInfoErrorDialog(error.code, error.msg, refresh);
                break;
        }
    }

    /**
     * Must follow the mBusinessManager assignment; keeps only the application context of the given
     * context.
     */
    private void init(Context context, UniversalPayParams params, CardDetailView view) {
        mContext = context.getApplicationContext();
        mView = view;
        mView.setViewListener(viewListener);
    }

    /**
     * The caller's listener, which may be null, is passed into a FallbackClickListener with this
     * manager instead of being put on the button.
     */
    public final void showConfirmErrorDialog(int code, String errMsg, final View.OnClickListener listener) {
        showOneButtonErrorDialog(code, errMsg, ResourceUtil.getString(getApplicationContext(), R.string.universal_confirm), new FallbackClickListener(this, listener));
    }

    /**
     * Picks labels by action: POLL_GUARANTY gets refresh plus cancel, PRE_GUARANTY an I-know
     * button, and GET_GUARANTY_INFO or any other action a retry button. The confirm listener is
     * built with the same action, so the click handler receives it.
     */
    public final void showGuarantyError(int code, String errorMsg, IUniversalPayBizManager.Action action) {
        String mCancelButtonText = null;
        String mConfirmButtonText;
        if (action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
            mConfirmButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_fail_state_refresh);
            mCancelButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        } else if (action == IUniversalPayBizManager.Action.PRE_GUARANTY) {
            mConfirmButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_iknow);
        } else if (action == IUniversalPayBizManager.Action.GET_GUARANTY_INFO) {
            mConfirmButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_retry);
        } else {
            mConfirmButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_retry);
        }

        ErrorMessage mErrorMessage = new ErrorMessage();
        mErrorMessage.errorCode = code;
        mErrorMessage.message = errorMsg;

        // A cancel button is added only when a cancel label was chosen, which only the
        // POLL_GUARANTY branch does; the other actions get a single button.
        if (!TextUtils.isEmpty(mCancelButtonText)) {
            mErrorMessage.cancelBtn = mErrorMessage.new ErrorButton(mCancelButtonText, new PrePayGuarantyClickListener(this));
        }

        mErrorMessage.confirmBtn = mErrorMessage.new ErrorButton(mConfirmButtonText, new PrePayGuarantyActionClickListener(this, action));
        mView.showError(mErrorMessage);
    }

    private void showOneButtonErrorDialog(int code, String errMsg, String buttonText, View.OnClickListener listener) {
        ErrorMessage mErrorMessage = new ErrorMessage();
        mErrorMessage.message = errMsg;
        mErrorMessage.errorCode = code;
        mErrorMessage.confirmBtn = mErrorMessage.new ErrorButton(buttonText, listener);
        mView.showError(mErrorMessage);
    }

    private void showReGetPayInfoErrorDialog(int code, String errMsg, String buttonText) {
        showOneButtonErrorDialog(code, errMsg, buttonText, new PrepayRetryClickListener(this));
    }

    /**
     * Two buttons: cancel backed by CancelPayClickListener, retry backed by
     * PollRetryClickListener.
     */
    private void showRePollingErrorDialog(int code, String errMsg) {
        String mCancelButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String mConfirmButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_retry);
        ErrorMessage mErrorMessage = new ErrorMessage();
        mErrorMessage.message = errMsg;
        mErrorMessage.errorCode = code;
        mErrorMessage.cancelBtn = mErrorMessage.new ErrorButton(mCancelButtonText, new CancelPayClickListener(this));
        mErrorMessage.confirmBtn = mErrorMessage.new ErrorButton(mConfirmButtonText, new PollRetryClickListener(this));
        mView.showError(mErrorMessage);
    }

    private void showRepayErrorDialog(int code, String errMsg, String buttonText) {
        showOneButtonErrorDialog(code, errMsg, buttonText, new PayRetryClickListener(this));
    }

    /**
     * Records key with a pays value of noresult when hasPollResult is true and fail otherwise,
     * e.g. doOmegaEvent(k, false) sends {pays=fail}.
     */
    public final void doOmegaEvent(String key, boolean hasPollResult) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        if (hasPollResult) {
            paramMap.put("pays", "noresult");
        } else {
            paramMap.put("pays", "fail");
        }
        getBusinessManager().doOmegaEvent(key, paramMap);
    }

    @Override
    public void addCallBack(ResultCallBack callBack) {
        this.mCallBack = callBack;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public IUniversalPayBizManager getBusinessManager() {
        return mBusinessManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        // Only coupon code 3 is handled locally; every other request is forwarded with the
        // original Intent.
        switch (requestCode) {
            // 优惠券选择回调
            case 3:
                // Ignored without extras; otherwise the coupon id is stored before
                // changePayInfo(2) is requested.
                if (bundle != null) {
                    String couponId = bundle.getString("para_coupons_select");
                    getBusinessManager().setCouponID(couponId);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            default:
                mBusinessManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void release() {
        // Quits the business manager only, since this class makes no push registration to undo.
        mBusinessManager.doQuit(false);
    }


    @Override
    public void setInterceptor(Interceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    public UniversalPrePayManager(Activity activity, UniversalPayParams params, CardDetailView view) {
        // Sets terminalId only, so isNewPayView stays whatever the caller set; the Activity goes
        // to init, which keeps just its application context.
        params.terminalId = 1;
        mBusinessManager = UniversalBizManagerFactory.get(activity, params, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(activity, params, view);
    }

    /**
     * Created during field initialization, before either constructor body runs, so both
     * constructors can register it.
     */
    public IUniversalPayBizManager.Callback mBusinessResult = new PrePayBizCallback(this);
}

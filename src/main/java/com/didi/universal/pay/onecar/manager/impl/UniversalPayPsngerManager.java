/*
 * Drives the passenger payment screen: it connects a PrePayView to a business manager obtained
 * from UniversalBizManagerFactory, then turns that layer's errors into error dialogs on the view.
 * Either constructor first stamps the pay params, then fetches the business manager and registers
 * mBusinessResult as its callback, and finally runs init. init stores the application context and
 * view, attaches the two view listeners and registers with the PaymentManager singleton under TAG.
 * Dialog buttons carry listener objects constructed with this manager, and release undoes the
 * setup by quitting the business manager and unregistering under the same TAG.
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
import app.pay.cashier.PaymentManager;
import app.pay.cashier.ui.PsngerBizCallback;
import app.pay.cashier.ui.PsngerBizListener;
import app.pay.cashier.ui.PsngerCancelListener;
import app.pay.cashier.ui.PsngerFallbackClickListener;
import app.pay.cashier.ui.PsngerGoodsListener;
import app.pay.cashier.ui.PsngerPollRetryListener;
import app.pay.cashier.ui.PsngerRetryPayInfoListener;
import app.pay.cashier.ui.PsngerRetryPayListener;
import app.pay.cashier.ui.PsngerSuccessClickListener;
import payment.psnger.view.GoodListListener;
import app.core.pay.universal.onecar.view.contract.PayViewListener;
import payment.psnger.view.PrePayView;

import java.util.List;

/**
 * 乘客端支付管理器具体实现
 */
@Keep
public class UniversalPayPsngerManager implements IUniversalPayPsngerManager {

    /**
     * Key used both to register with PaymentManager in init and to unregister in release, so the
     * two calls must use the same value.
     */
    public static final String TAG = UniversalPayPsngerManager.class.getSimpleName();

    public PrePayView mView;
    public ResultCallBack mCallBack;
    public Interceptor mInterceptor;
    public IUniversalPayBizManager mBusinessManager;
    /**
     * Holds the application context of whatever init received, not the Activity itself; it is null
     * until init runs, and every dialog helper reads its strings through it.
     */
    public Context mContext;
    public UniversalViewModel mViewModel;
    public PaymentManager mPushManager;

    //  订单数据
    public UniversalPayParams mPayParams;

    /**
     * 视图事件的监听器
     */
    public PayViewListener viewListener = new PsngerBizListener(this);

    /**
     * 商品列表的监听器
     */
    public GoodListListener goodsListener = new PsngerGoodsListener(this);

    /**
     * Fires c_reward_pay_zfy_sw once per fee item whose id is 1 or 5, so a list holding both ids
     * fires it twice. A null view model or null fee list sends nothing.
     */
    public final void addSomeOmega() {
        UniversalViewModel universalViewModel = mViewModel;
        if (universalViewModel == null) {
            return;
        }

        List<UniversalViewModel.TotalFeeItem> totalFeeList = universalViewModel.mTotalFeeList;
        if (totalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem item : totalFeeList) {
                int itemId = item.id;
                if (itemId == 1 || itemId == 5) {
                    getBusinessManager().doOmegaEvent("c_reward_pay_zfy_sw");
                }
            }
        }
    }

    /**
     * Always shows a one-button retry dialog and passes the code and message on unchanged; an
     * empty message is not replaced here.
     */
    public final void doGetPayInfoError(Error error) {
        String confirmButtonText = getApplicationContext().getResources().getString(R.string.universal_retry);
        showReGetPayInfoErrorDialog(error.code, error.msg, confirmButtonText);
    }

    /**
     * Maps a pay error code to one view action: 1 restores the content, 6 shows the closed dialog,
     * 3 the two-button polling dialog, 2, 4 and 5 a confirm dialog, and any other code a retry-pay
     * dialog. In the 2, 4, 5 and default branches an empty message is swapped for a built-in
     * string, e.g. code 4 with an empty msg shows universal_select_channel.
     */
    public final void doPayError(Error error) {
        switch (error.code) {
            case 1:
                mView.showContent();
                break;
            case 6:
                showClosedDialog(error);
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
     * Code 11 only restores content; 82153 and 500101 get the retry-pay-info listener behind an
     * I-know label; every other code gets a confirm dialog that keeps the server message as is,
     * even when empty.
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
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
        }
    }

    /**
     * Must run after mBusinessManager is assigned, as both constructors do; the push registration
     * uses the caller's context while mContext keeps only its application context.
     */
    private void init(Context context, UniversalPayParams params, PrePayView view) {
        mContext = context.getApplicationContext();
        mPayParams = params;
        mView = view;
        mView.setViewListener(viewListener);
        mView.setGoodListListener(goodsListener);
        mPushManager = PaymentManager.getInstance();
        mPushManager.registerPushListener(context, TAG);
    }

    /**
     * Used for error code 6: the single I-know button is wired to a PsngerSuccessClickListener
     * rather than a retry listener.
     */
    public final void showClosedDialog(Error error) {
        String buttonText = getApplicationContext().getResources().getString(R.string.universal_iknow);
        showOneButtonErrorDialog(error.code, error.msg, buttonText, new PsngerSuccessClickListener(this));
    }

    /**
     * The caller's listener, null at every call in this class, is wrapped in a
     * PsngerFallbackClickListener with this manager instead of being set on the button directly.
     */
    private void showConfirmErrorDialog(int code, String errMsg, final View.OnClickListener listener) {
        showOneButtonErrorDialog(code, errMsg, ResourceUtil.getString(getApplicationContext(), R.string.universal_confirm),
                new PsngerFallbackClickListener(this, listener));
    }

    private void showReGetPayInfoErrorDialog(int code, String errMsg, String buttonText) {
        showOneButtonErrorDialog(code, errMsg, buttonText, new PsngerRetryPayInfoListener(this));
    }

    /**
     * Unlike the one-button helpers, sets both cancelBtn and confirmBtn, pairing a cancel listener
     * with a poll-retry listener.
     */
    private void showRePollingErrorDialog(int code, String errMsg) {
        String mCancelButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String mConfirmButtonText = ResourceUtil.getString(getApplicationContext(), R.string.universal_retry);
        ErrorMessage mErrorMessage = new ErrorMessage();
        mErrorMessage.message = errMsg;
        mErrorMessage.errorCode = code;
        mErrorMessage.cancelBtn = mErrorMessage.new ErrorButton(mCancelButtonText, new PsngerCancelListener(this));
        mErrorMessage.confirmBtn = mErrorMessage.new ErrorButton(mConfirmButtonText, new PsngerPollRetryListener(this));
        mView.showError(mErrorMessage);
    }

    private void showRepayErrorDialog(int code, String errMsg, String buttonText) {
        showOneButtonErrorDialog(code, errMsg, buttonText, new PsngerRetryPayListener(this));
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

    /**
     * Activity中的onActivityResult回掉方法将Intent传递给SDK，用来做一些跳转第三方的动作和后续的回调
     *
     * @param data 需要是调用startActivityForResult方法的返回Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // Request codes 3, 5, 4 and 7 are handled here; any other code is forwarded to the
        // business manager with the original Intent, even a null one.
        switch (requestCode) {
            // 优惠券选择回调
            case 3:
                // A coupon result without extras is ignored; otherwise the id, null if the key is
                // absent, is stored before changePayInfo(2) is requested.
                if (bundle != null) {
                    String couponId = bundle.getString("para_coupons_select");
                    getBusinessManager().setCouponID(couponId);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            case 5:
                // Runs whatever the result code and without reading the Intent.
                getBusinessManager().changePayInfo(5);
                break;
            // 打车金选择回调
            case 4: {
                // Only a RESULT_OK reply with extras is used; an empty string or JSON that
                // JsonUtil cannot turn into a DachejinModel returns early without touching the
                // business manager.
                if (resultCode == Activity.RESULT_OK && bundle != null) {
                    String dachejinStr = bundle.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(dachejinStr)) {
                        return;
                    }
                    DachejinModel dachejinModel = JsonUtil.objectFromJson(dachejinStr, DachejinModel.class);
                    if (dachejinModel == null) {
                        return;
                    }
                    // These defaults are sent when the choice was canceled or its type is neither
                    // 5 nor 6. E.g. type 5 not canceled sends its deduction_id with 0, and type 6
                    // sends an empty id with 1.
                    String deductionId = "";
                    int monthType = 0;
                    if (!dachejinModel.canceled) {
                        if (dachejinModel.type == 5) {
                            deductionId = dachejinModel.deduction_id;
                        } else if (dachejinModel.type == 6) {
                            monthType = 1;
                        }
                    }
                    getBusinessManager().setMonthlyCardIDandDeduction(deductionId, monthType);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            }
            case 7:
                getBusinessManager().doGetPayInfo();
                break;
            default:
                // 其余交给业务层处理
                getBusinessManager().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void release() {
        // Ends the business session, then drops the push registration that init made under the
        // same TAG.
        getBusinessManager().doQuit(false);
        mPushManager.unregisterPushListener(TAG);
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    /**
     * Only confirmBtn is set and cancelBtn stays unset, so the view receives a single-button
     * error.
     */
    public void showOneButtonErrorDialog(int code, String errMsg, String buttonText, View.OnClickListener listener) {
        ErrorMessage mErrorMessage = new ErrorMessage();
        mErrorMessage.message = errMsg;
        mErrorMessage.errorCode = code;
        mErrorMessage.confirmBtn = mErrorMessage.new ErrorButton(buttonText, listener);
        mView.showError(mErrorMessage);
    }

    /**
     * 传输fragment {@link UniversalPayParams} {@link PrePayView}
     */
    public UniversalPayPsngerManager(Fragment fragment, UniversalPayParams params, PrePayView view){
        // These writes change the caller's params object itself, before the factory receives it.
        params.terminalId = 1;
        params.isNewPayView = false;
        // mBusinessResult is a field initializer, so although declared last it already exists when
        // registered here. The fragment must be attached, because a null getContext() would fail
        // inside init.
        mBusinessManager = UniversalBizManagerFactory.get(fragment, params, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(fragment.getContext(), params, view);
    }

    /**
     * 传输activity {@link UniversalPayParams} {@link PrePayView}
     */
    public UniversalPayPsngerManager(Activity activity, UniversalPayParams params, PrePayView view) {
        params.terminalId = 1;
        params.isNewPayView = false;
        mBusinessManager = UniversalBizManagerFactory.get(activity, params, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(activity, params, view);
    }

    /**
     * 业务返回结果向外返回结构
     */
    public IUniversalPayBizManager.Callback mBusinessResult = new PsngerBizCallback(this);
}

/*
 * Runs a payment through the QQ wallet app. The constructor gets a helper from PayApiFactory.
 * checkPaySupport registers the app id from the prepay's qqParams and asks the QQ open API whether
 * mobile QQ is installed and supports the "pay" API. doPay installs the result handler on the
 * helper, fills a PayApi request from the same qqParams and hands it to the open API. release
 * detaches the handler and unregisters the app. The static serial counter is shared by every
 * instance.
 */
package com.didi.universal.pay.sdk.method.qq;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.QQPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import app.util5.StringUtils;
import app.pay.sdk.thirdparty.api.PayApiFactory;
import com.didi.pay.thirdparty.callback.QQPayCallback;
import pay.api.QQPayChannel;
import app.pay.qq.QQPayResultHandler;

public class QQPayMethod<T extends PrepayInfo> extends PayMethod {
    public QQPayChannel mQQPayHelper;
    public static final int INVALID_CODE = -1;
    /**
     * Shared by all instances: each doPay uses the current value as the serial number and then
     * increments it, so the first request sends "1" and the next "2".
     */
    public static int serialCounter = 1;
    public static final String CALLBACK_SCHEME = "qwalletpay";
    /**
     * The handler is bound to this instance so that results reach it, but it is only installed on
     * the helper when doPay calls registerCallback.
     */
    public QQPayCallback qqCallback = new QQPayResultHandler(this);

    public QQPayMethod(Context context) {
        super(context);
        mQQPayHelper = PayApiFactory.getQQPayHelper(context);
    }

    private void registerCallback() {
        mQQPayHelper.setPayCallback(qqCallback);
    }

    @Override
    public void release() {
        super.release();
        mQQPayHelper.removePayCallback();
        mQQPayHelper.unregisterApp();
    }

    @Override
    public int getPayChannel() {
        // A fixed channel value, unlike the Weixin methods, which return the value passed to their
        // constructor.
        return 132;
    }

    @Override
    public <T> boolean isPayParamsValid(T model) {
        PrepayInfo r = (PrepayInfo) model;
        // Both the prepay object and its qqParams must be present.
        return (r != null && r.qqParams != null);
    }

    @Override
    public <T> boolean checkPaySupport(T model) {
        PrepayInfo r = (PrepayInfo) model;
        QQPayModel params = r.qqParams;
        return checkSupport(mContext, params.appId);
    }

    @Override
    public int getPayFlag() {
        return 0;
    }

    /**
     * Stores the app id in mAppId and registers it with the helper before querying. Both checks
     * must pass; otherwise NOT_SUPPORT is reported here before returning false, so callers need
     * not report it themselves.
     */
    private boolean checkSupport(Context context, String appId) {
        mAppId = appId;
        mQQPayHelper.registerApp(mAppId);
        IOpenApi api = getOpenApi(context, appId);
        boolean isSupportTenPay = api.isMobileQQInstalled();
        boolean isSupport = api.isMobileQQSupportApi("pay");
        if (isSupportTenPay && isSupport) {
            return true;
        }
        notifyPayResult(ThirdPayResult.NOT_SUPPORT);
        return false;
    }

    private IOpenApi getOpenApi(Context context, String appId) {
        return OpenApiFactory.getInstance(context, appId);
    }

    @Override
    public void doPay(PrepayInfo data) {
        registerCallback();
        QQPayModel model = data.qqParams;
        String tokenId = model.tokenId;
        String bargainorId = model.bargainorId;
        String sign = model.sign;
        String nonce = model.nonce;

        PayApi payApi = new PayApi();
        // The app id is copied only when it is non-empty; otherwise the PayApi keeps its own
        // default.
        if (!StringUtils.isEmpty(model.appId)) {
            payApi.appId = model.appId;
        }
        payApi.serialNumber = "" + serialCounter++;
        // The scheme is the prefix joined to the app id, so app id "123" gives "qwalletpay123".
        payApi.callbackScheme = CALLBACK_SCHEME + payApi.appId;
        payApi.pubAcc = "";
        payApi.pubAccHint = "";
        payApi.nonce = nonce;
        payApi.tokenId = tokenId;
        payApi.bargainorId = bargainorId;
        payApi.sig = sign;
        payApi.sigType = "HMAC-SHA1";
        // Unix time in seconds
        payApi.timeStamp = System.currentTimeMillis() / 1000;
        // If checkParams fails, QQ is not launched and the failure is reported.
        if (payApi.checkParams()) {
            getOpenApi(mContext, payApi.appId).execApi(payApi);
        } else {
            notifyPayResult(ThirdPayResult.PAY_FAIL);
        }
    }
}

/*
 * Runs a WeChat app payment using the prepay's weixinParams. checkPaySupport registers that appId
 * with the helper from PayApiFactory and reports NOT_SUPPORT when the helper says pay is
 * unsupported. doPay installs the result handler and passes the helper a map built from the same
 * params. release removes the handler and unregisters the app before the superclass releases.
 */
package com.didi.universal.pay.sdk.method.weixin;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WeixinPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import app.pay.sdk.thirdparty.api.PayApiFactory;
import pay.api.PayService;
import pay.api.WXPayCallback;
import app.pay.weixin.WeixinPayResultHandler;

import java.util.HashMap;

public class WeixinPayMethod<T extends PrepayInfo> extends PayMethod {
    public PayService mPayHelper;
    public static final int INVALID_CODE = -2;
    public int mChannelType;
    /**
     * Bound to this instance so that payment results come back to it; installed by doPay and
     * removed by release.
     */
    public WXPayCallback wxCallback = new WeixinPayResultHandler(this);

    public WeixinPayMethod(Context context, int channelType) {
        super(context);
        mPayHelper = PayApiFactory.getWXPayHelper(context);
        mChannelType = channelType;
    }

    private void registerCallback() {
        mPayHelper.setPayCallback(wxCallback);
    }

    @Override
    public void release() {
        mPayHelper.removePayCallback();
        mPayHelper.unregisterApp();
        super.release();
    }

    @Override
    public <T> boolean isPayParamsValid(T model) {
        PrepayInfo r = (PrepayInfo) model;
        return (r != null && r.weixinParams != null);
    }

    @Override
    public int getPayChannel() {
        return mChannelType;
    }

    @Override
    public <T> boolean checkPaySupport(T model) {
        LogUtil.fi("WXPayMethod", "checkPaySupport");
        PrepayInfo r = (PrepayInfo) model;

        // The appId is registered before the support query, so isSupportPay sees the app already
        // registered.
        try {
            WeixinPayModel wxparams = r.weixinParams;
            mAppId = wxparams.appId;
            mPayHelper.registerApp(mAppId);
            LogUtil.fi("WXPayMethod", "mPayHelper.isSupportPay() = " + mPayHelper.isSupportPay());
            boolean isSupportPay = mPayHelper.isSupportPay();
            if (!isSupportPay) {
                notifyPayResult(ThirdPayResult.NOT_SUPPORT);
            }
            return isSupportPay;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public int getPayFlag() {
        return 0;
    }


    @Override
    public void doPay(PrepayInfo data) {
        // The handler is installed just before pay so that the result of this request reaches this
        // instance.
        registerCallback();
        WeixinPayModel model = data.weixinParams;
        LogUtil.fi("WXPayMethod", "dopay by WX");
        mPayHelper.pay(buildPayParams(model));
    }


    /**
     * Copies each model field unchanged under the key names given here; a null field is stored as
     * a null value. businessType is always "1".
     */
    private HashMap<String, Object> buildPayParams(WeixinPayModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", model.appId);
        params.put("partnerid", model.partnerId);
        params.put("prepayid", model.prepayId);
        params.put("noncestr", model.nonceStr);
        params.put("timestamp", model.timestamp);
        params.put("package", model.packageName);
        params.put("sign", model.sign);
        params.put("businessType", "1");
        return params;
    }

}

/*
 * Starts a WeChat payment through the helper's startWxscorePay using the prepay's wxscore_params.
 * checkPaySupport registers the appid from those params and asks the helper whether pay is
 * supported. If it is not, NOT_SUPPORT is reported. doPay installs the result handler, URL-encodes
 * six fields into a query string and passes it with the params' business type. The channel value
 * comes from the caller. release removes the handler and unregisters before the superclass
 * releases.
 */
package com.didi.universal.pay.sdk.method.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WxscoreParams;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import app.pay.sdk.thirdparty.api.PayApiFactory;
import pay.api.PayService;
import pay.api.WXPayCallback;
import app.pay.weixin.WxZffPayResultHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WXZFFPayMethod<T extends PrepayInfo> extends PayMethod {
    public PayService mPayHelper;
    public static final int INVALID_CODE = -2;
    public int mChannelType;
    /**
     * Bound to this instance; it is installed only when doPay runs.
     */
    public WXPayCallback wxCallback = new WxZffPayResultHandler(this);

    public WXZFFPayMethod(Context context, int channelType) {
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
    public int getPayChannel() {
        return mChannelType;
    }

    @Override
    public <T> boolean isPayParamsValid(T model) {
        PrepayInfo r = (PrepayInfo) model;
        return (r != null && r.weixinParams != null);
    }

    @Override
    public <T> boolean checkPaySupport(T model) {
        LogUtil.fi("WXPayMethod", "checkPaySupport");
        PrepayInfo r = (PrepayInfo) model;

        try {
            WxscoreParams wxscoreParams = r.wxscore_params;
            mAppId = wxscoreParams.appid;
            mPayHelper.registerApp(mAppId);
            // isSupportPay is called twice, once for the log line and once for the returned
            // result.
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
        registerCallback();
        WxscoreParams model = data.wxscore_params;
        // Produces "mch_id=…&package=…&timestamp=…&nonce_str=…&sign_type=…&sign=…" in this fixed
        // order. A null or empty field leaves nothing after its '='.
        StringBuilder sb = new StringBuilder();
        sb.append("mch_id=");
        sb.append(encodeParam(model.mch_id));
        sb.append("&");
        sb.append("package=");
        sb.append(encodeParam(model.mMackage));
        sb.append("&");
        sb.append("timestamp=");
        sb.append(encodeParam(model.timestamp));
        sb.append("&");
        sb.append("nonce_str=");
        sb.append(encodeParam(model.nonce_str));
        sb.append("&");
        sb.append("sign_type=");
        sb.append(encodeParam(model.sign_type));
        sb.append("&");
        sb.append("sign=");
        sb.append(encodeParam(model.sign));
        String param = sb.toString();
        mPayHelper.startWxscorePay(model.miniprogram_businesstype, param);

    }

    /**
     * Returns "" for null or empty input. Otherwise the value is URL-encoded as UTF-8, so "a b&c"
     * becomes "a+b%26c", and a value cannot add its own '&' or '=' separators. If the charset is
     * unsupported, the raw value is returned.
     */
    private String encodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }

        String value = param;
        try {
            value = new String(param.getBytes(), "UTF-8");
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            value = param;
        }
        return value;
    }

}
